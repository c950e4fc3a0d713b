/*
 * First step of password recovery: the user enters a phone number, asks for a verification code,
 * then submits the code for checking. Both requests share one callback pair keyed by a flag: 0
 * asks for a code and sends type 2, and 1 checks the code. The click handlers fill the phone and
 * code fields right before sendPost, so onParams reads current values. A successful code request
 * starts a 60-second countdown that locks the code button, and a successful check opens
 * FindPassWord1Activity with the phone and closes this screen.
 */
package com.dormerex.weituji.loginabout;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dormerex.activity.OwnMultiApplyActivity;
import com.dormerex.util.UtilHttp;
import com.dormerex.util.UtilJson2RequestParams;
import com.dormerex.util.UtilPhone;
import com.dormerex.view.AimActionBar;
import com.dormerex.weituji.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_find_pass_word)
public class FindPassWordActivity extends OwnMultiApplyActivity implements
		AimActionBar.OnActionBarClickListerner {
	@ViewInject(R.id.btn_code)
	private Button codeBtn;
	@ViewInject(R.id.edt_findpass_code)
	private EditText edt_code;
	@ViewInject(R.id.edt_findpass_phone)
	private EditText edt_phone;
	@ViewInject(R.id.actionBar_find_1)
	private AimActionBar actionBar;
	private HashMap<String, Object> params;
	/**
	 * Written by the click handlers just before each request and read back by onParams; phone is
	 * also forwarded to the next screen.
	 */
	private String phone, code;
	/**
	 * Created in init and cancelled in onDestroy, which expects it to be non-null.
	 */
	private TimeCount timeCount;

	@Override
	public RequestParams onParams(int paramFlag) {
		params = new HashMap<String, Object>();
		// Flag 0 matches requestCode's code request and flag 1 the next button's code check; any
		// other flag sends an empty map.
		switch (paramFlag) {
		case 0:
			params.put("phone", phone);
			params.put("type", 2);
			break;
		case 1:
			params.put("phone", phone);
			params.put("code", code);
			break;
		}

		return UtilJson2RequestParams.getRequestParams(params);
	}

	@Override
	public void onSuccess(String result, int callbackflag) {
		if (StringUtils.isNotEmpty(result)) {
			switch (callbackflag) {
			case 0:
				try {
					JSONObject object = new JSONObject(result);
					String msg = object.optString("msg");
					Toast.makeText(FindPassWordActivity.this, msg,
							Toast.LENGTH_SHORT).show();
					// getInt throws when status is absent, which lands in the catch after the msg
					// toast has already shown. The countdown starts only once the server accepts
					// the request, so a rejected request leaves the button usable.
					if (object.getInt("status") == 1) {
						timeCount.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					JSONObject object = new JSONObject(result);
					String msg = object.optString("msg");
					int state = object.optInt("status");
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					if (state == 1) {
						Intent intent = new Intent(this,
								FindPassWord1Activity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	}

	@Override
	public void init() {
		// 60 000 ms in total with 1 000 ms ticks, so the button label counts down in whole seconds
		// for one minute.
		timeCount = new TimeCount(60 * 1000, 1000);
		actionBar.setOnActionBarClickListerner(this);
	}

	@OnClick({ R.id.btn_code, R.id.btn_next })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_code:
			requestCode();
			break;
		case R.id.btn_next:
			// Both values are captured before validation, so onParams sends exactly what passed
			// the checks below.
			code = edt_code.getText().toString().trim();
			phone = edt_phone.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				if (!UtilPhone.isMobileNO(phone)) {
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.isEmpty(code)) {
						Toast.makeText(FindPassWordActivity.this, "请输入验证码",
								Toast.LENGTH_SHORT).show();
					} else {
						UtilHttp.sendPost("http://server.example:1515/user/check_code", 1, this);
					}
				}
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When request code 101 returns RESULT_OK, its data is passed up to this screen's caller
		// and the screen closes.
		if (requestCode == 101
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			onBackPressed();
		}
	}

	private void requestCode() {
		phone = edt_phone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(FindPassWordActivity.this, "请输入手机号",
					Toast.LENGTH_SHORT).show();
		} else {
			if (!UtilPhone.isMobileNO(phone)) {
				Toast.makeText(FindPassWordActivity.this, "请输入正确手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				UtilHttp.sendPost("http://server.example:1515/user/code", 0, this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		timeCount.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onActionBarClickListener(int function) {
		// 8 is the action bar's back button
		if (function == AimActionBar.FUNCTION_BUTTON_LEFT) {
			onBackPressed();
		}
		return false;
	}

	// 自定义内部时间记数类
	class TimeCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            需要循环总时间
		 * @param countDownInterval
		 *            计时间隔
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeBtn.setText("获取验证码");
			codeBtn.setClickable(true);
			codeBtn.setBackgroundResource(R.drawable.rounded_button_corner);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set on every tick and undone only in onFinish, so the button cannot request another
			// code during the countdown.
			codeBtn.setClickable(false);
			// Integer division truncates the time left, e.g. 45 300 ms shows as 45.
			codeBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
			codeBtn.setBackgroundResource(R.drawable.rounded_button_corner_gray);
		}
	}
}
