package com.dormerex.mallapp.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormerex.weituji.myorder.App;

/**
 * The logged-in user's state, kept in one SharedPreferences file: login status, user id, user
 * name and mobile number.
 */
public class SharedpfTools {

	private static final String FILE_NAME = "user_info";
	private static final String KEY_LOGIN_STATUS = "login_status";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_MOBILE = "mobile";

	private final SharedPreferences sp;

	private SharedpfTools(Context context) {
		// The application context keeps the wrapper from holding an Activity; MODE_PRIVATE keeps
		// the file to this app.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Every instance reads and writes the application's one file, so a fresh wrapper per call is
	 * fine; a caller without a context (SquareFragment passes a field it never sets) gets the
	 * application's.
	 */
	public static SharedpfTools getInstance(Context context) {
		return new SharedpfTools(context == null ? App.getContext() : context);
	}

	public void setLoginStatus(boolean login) {
		// apply() writes to disk in the background, but a get right after already sees the new
		// value.
		sp.edit().putBoolean(KEY_LOGIN_STATUS, login).apply();
	}

	public boolean getLoginStatus() {
		return sp.getBoolean(KEY_LOGIN_STATUS, false);
	}

	public void setUserID(int uid) {
		sp.edit().putInt(KEY_USER_ID, uid).apply();
	}

	/** 0 when nobody has logged in. */
	public int getUserID() {
		return sp.getInt(KEY_USER_ID, 0);
	}

	public void setUserName(String name) {
		sp.edit().putString(KEY_USER_NAME, name).apply();
	}

	public String getUserName() {
		// Empty, not null, when no name was stored.
		return sp.getString(KEY_USER_NAME, "");
	}

	public void setMobile(String mobile) {
		sp.edit().putString(KEY_MOBILE, mobile).apply();
	}
}
