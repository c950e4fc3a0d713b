/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the failure handed to RequestCallBack.onFailure. */
package com.lidroid.xutils.exception;

/**
 * A failed request: either an HTTP status that is not 2xx (the code is that status) or an
 * exception thrown while sending or reading (the code is 0, the message names the cause).
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
