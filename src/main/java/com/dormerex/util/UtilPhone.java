package com.dormerex.util;

import java.util.regex.Pattern;

public class UtilPhone {

	/** 11 digits: 1, then 3-9 (the mainland China mobile ranges), then nine more digits. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private UtilPhone() {
	}

	/**
	 * 判断是否为手机号
	 */
	public static boolean isMobileNO(String mobile) {
		// mobile must not be null; any space, dash or country prefix fails the match.
		return MOBILE.matcher(mobile).matches();
	}
}
