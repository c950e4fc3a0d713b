package com.dormerex.weituji.myorder;

/**
 * The user's profile as user/userinfo returns it (Gson); field names are the JSON keys.
 */
public class UserInfo {

	/**
	 * There are only getters. Gson fills the fields, so their names must stay the JSON keys.
	 */
	private String touxiang;// 头像 (avatar URL)
	private String name;// 昵称
	private String sex;// 性别
	private String birthday;// 生日
	private String mobile;// 手机号
	/**
	 * Stays 0 when absent. A fractional value such as 12.5 makes Gson throw, because the field is
	 * an int.
	 */
	private int member_integral;// 积分
	private String integral_intro;// 积分说明

	public String getTouxiang() {
		return touxiang;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMember_integral() {
		return member_integral;
	}

	public String getIntegral_intro() {
		return integral_intro;
	}
}
