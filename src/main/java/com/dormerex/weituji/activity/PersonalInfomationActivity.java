package com.dormerex.weituji.activity;

import com.dormerex.activity.OwnMultiApplyActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * The user's profile (picture, name, sex, birthday, phone), opened from 我的 for result.
 * Filled in by the issue "我的 and the remaining screens: profile, points, favourites, settings,
 * feedback, contact, activities, direct purchase".
 */
public class PersonalInfomationActivity extends OwnMultiApplyActivity {

	@Override
	public void init() {
	}

	@Override
	public RequestParams onParams(int flag) {
		return null;
	}

	@Override
	public void onSuccess(String result, int flag) {
	}
}
