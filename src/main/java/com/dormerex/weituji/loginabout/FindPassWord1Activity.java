/*
 * Second step of password recovery: it takes the phone number handed over by the previous screen,
 * checks that the two new-password fields match, then posts the phone and the new password to the
 * forget_password endpoint. complete() stores the typed password in the pass field, and onParams
 * later reads it, so pass must be set before the request is built. On a status of 1 the screen
 * closes through onBackPressed.
 */
package com.dormerex.weituji.loginabout;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dormerex.activity.OwnMultiApplyActivity;
import com.dormerex.util.UtilHttp;
import com.dormerex.util.UtilJson2RequestParams;
import com.dormerex.view.AimActionBar;
import com.dormerex.weituji.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_find_pass_word1)
public class FindPassWord1Activity extends OwnMultiApplyActivity implements
		AimActionBar.OnActionBarClickListerner {
	@ViewInject(R.id.actionBar)
	private AimActionBar actionBar;
	@ViewInject(R.id.edt_findpass1_pass)
	private EditText edt_pass;
	@ViewInject(R.id.edt_findpass1_pass1)
	private EditText edt_pass1;
	/**
	 * Read from the launching intent's "phone" extra in init; it is null if that extra was absent.
	 */
	private String phone;
	private String pass, pass1;
	private HashMap<String, Object> params;
	@Override
	public RequestParams onParams(int paramFlag) {
		// A fresh map is built on each call, so it sends only the phone captured in init and the
		// password last stored by complete(); the flag is ignored because this screen makes one
		// kind of request.
		params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("password", pass);
		return UtilJson2RequestParams.getRequestParams(params);
	}

	@Override
	public void onSuccess(String result, int callbackflag) {
		LogUtils.i(result);
		if (StringUtils.isNotEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt gives 0 when status is missing or not numeric, so such a reply counts as
				// failure, though its msg is still shown.
				int status = jsonObject.optInt("status");
				String msg = jsonObject.optString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				if (status == 1) {
					Intent intent = new Intent();
					intent.putExtra("username", phone);
					intent.putExtra("pass", pass);
					onBackPressed();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void init() {
		actionBar.setOnActionBarClickListerner(this);
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		// 8 is the action bar's back button
		if (function == AimActionBar.FUNCTION_BUTTON_LEFT) {
			onBackPressed();
		}
		return false;
	}

	@OnClick(R.id.btn_ok)
	public void onClick(View view) {
		complete();
	}

	private void complete() {
		// Both fields are trimmed, so surrounding spaces are not part of the password and a field
		// holding only spaces counts as empty.
		pass = edt_pass.getText().toString().trim();
		pass1 = edt_pass1.getText().toString().trim();
		if (StringUtils.isEmpty(pass) || StringUtils.isEmpty(pass1)) {
			Toast.makeText(FindPassWord1Activity.this, "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else {
			if (!pass.equals(pass1)) {
				Toast.makeText(FindPassWord1Activity.this, "两次输入密码不一致",
						Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when both fields are non-empty and equal; flag 0 is the only
				// request this screen makes.
				UtilHttp.sendPost("http://server.example:1515/user/forget_password", 0, this);
			}
		}
	}

}
