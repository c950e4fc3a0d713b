package com.dormerex.weituji.myorder;

/**
 * The user's profile as user/userinfo returns it (Gson); field names are the JSON keys.
 */
public class UserInfo {

	private String touxiang;// 头像 (avatar URL)
	private String name;// 昵称

	public String getTouxiang() {
		return touxiang;
	}

	public String getName() {
		return name;
	}
}
