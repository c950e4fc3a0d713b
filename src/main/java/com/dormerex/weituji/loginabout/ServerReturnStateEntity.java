package com.dormerex.weituji.loginabout;

/**
 * The plain {msg, status} reply of the user and order calls, parsed by Gson; status 1 means
 * success.
 */
public class ServerReturnStateEntity {

	private String msg;
	/**
	 * Stays 0 when the key is missing, so a reply without status reads as failure.
	 */
	private int status;

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}
}
