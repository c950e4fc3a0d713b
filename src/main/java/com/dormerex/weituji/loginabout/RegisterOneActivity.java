/*
 * First step of registration: the user enters a phone number, asks for a verification code, then
 * submits the code for checking before moving on to RegisterThreeActivity. Both requests build
 * their parameters from the live text fields in onParams: flag 0 is the code request, and flag 1
 * is the check, which adds the code. The countdown starts as soon as a valid number is submitted
 * for a code, before any reply. A successful check passes the phone and code to the next screen,
 * cancels the timer and closes this one.
 */
package com.dormerex.weituji.loginabout;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormerex.activity.OwnMultiApplyActivity;
import com.dormerex.util.UtilDailog;
import com.dormerex.util.UtilHttp;
import com.dormerex.util.UtilJson2RequestParams;
import com.dormerex.util.UtilPhone;
import com.dormerex.util.UtilString;
import com.dormerex.weituji.R;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

@ContentView(R.layout.activity_register_one)
public class RegisterOneActivity extends OwnMultiApplyActivity {

	@ViewInject(R.id.et_register_one_phone)
	private EditText phoneEt;
	@ViewInject(R.id.et_register_one_code)
	private EditText codeEt;
	@ViewInject(R.id.btn_register_one_getcheckcode)
	private Button getcheckcodeBtn;
	@ViewInject(R.id.btn_register_one_next)
	private ImageView nextBtn;
	private TimeCount timeCount;

	@Override
	public RequestParams onParams(int flag) {
		// The fields are read when the request is built, not from cached copies, so the current
		// inputs are what gets sent. Here type is the string "1", whereas the password-recovery
		// screen sends the integer 2.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("phone", phoneEt.getText().toString().trim());
		hashMap.put("type", "1");
		if (flag == 1) {
			hashMap.put("code", codeEt.getText().toString().trim());
		}
		Log.i("woshishui", hashMap.toString());
		return UtilJson2RequestParams.getRequestParams(hashMap);
	}

	@Override
	public void onSuccess(String result, int flag) {
		Log.i("woshishui", result);
		if (UtilString.isNotNull(result)) {
			switch (flag) {
			// For a code request only the server's message is shown; the status is not inspected
			// here.
			case 0:
				Gson gson = new Gson();
				ServerReturnStateEntity entity = gson.fromJson(result,
						ServerReturnStateEntity.class);
				UtilDailog.showTipMessage(this, entity.getMsg());
				break;
			case 1:
				Gson gson1 = new Gson();
				ServerReturnStateEntity entity1 = gson1.fromJson(result,
						ServerReturnStateEntity.class);
				UtilDailog.showTipMessage(this, entity1.getMsg());
				if (entity1.getStatus() == 1) {
					// The application context works here because the starter sets
					// FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an
					// activity.
					RegisterThreeActivity.startRegisterThreeActivity(
							getApplicationContext(), phoneEt.getText()
									.toString().trim(), codeEt.getText()
									.toString().trim());
					// Cancelled before finish so that onTick and onFinish no longer update the
					// button of a closed screen.
					timeCount.cancel();
					finish();
				}
				break;
			}
		}
	}

	@Override
	public void init() {
		timeCount = new TimeCount(60 * 1000, 1000);
	}

	@OnClick(R.id.btn_register_one_next)
	public void onClickNext(View v) {
		// One prompt covers both an invalid number and an empty code, so an empty code also shows
		// the phone-number message.
		if (!UtilPhone.isMobileNO(phoneEt.getText().toString().trim())
				|| TextUtils.isEmpty(codeEt.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else {
			Log.i("woshishui", "发送。。。。。。。。。。。。。。。。");

			UtilHttp.sendPost("http://server.example:1515/user/check_code", 1, this);
		}
	}

	@OnClick(R.id.btn_register_one_getcheckcode)
	public void onClickGetCheckCode(View v) {
		if (UtilPhone.isMobileNO(phoneEt.getText().toString().trim())) {
			// Started before the request is sent, so the button stays locked for 60 seconds
			// whatever the reply.
			timeCount.start();
			UtilHttp.sendPost("http://server.example:1515/user/code", 0, this);
		} else {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 521 is passed on with its data to this screen's caller, and the screen
		// finishes after any result, whatever its code.
		if (resultCode == 521) {
			setResult(521, data);
		}
		finish();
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
			getcheckcodeBtn.setText("获取验证码");
			getcheckcodeBtn.setClickable(true);
			getcheckcodeBtn.setBackgroundResource(R.drawable.rounded_button_corner);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getcheckcodeBtn.setClickable(false);
			getcheckcodeBtn
					.setBackgroundResource(R.drawable.rounded_button_corner_gray);
			// Shows whole seconds left by integer division, e.g. 9 800 ms shows 9.
			getcheckcodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
