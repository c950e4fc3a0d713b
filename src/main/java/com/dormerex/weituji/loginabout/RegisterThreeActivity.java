/*
 * Final registration step: it is started through startRegisterThreeActivity with the phone number
 * and verified code as extras, collects username, password twice, address, company and tuijianren,
 * then posts them all to the register endpoint. onClick copies every field into instance variables
 * that onParams then reads, so the request reflects the inputs at the moment of the tap. The
 * reply's status picks the toast: 1 closes the screen, while 0, 2 and 3 leave it open for another
 * try.
 */
package com.dormerex.weituji.loginabout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormerex.activity.OwnApplyActivity;
import com.dormerex.util.UtilHttp;
import com.dormerex.util.UtilJson2RequestParams;
import com.dormerex.weituji.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterThreeActivity extends OwnApplyActivity {

	@ViewInject(R.id.btn_regist_three_ok)
	private ImageView btnRegist;
	@ViewInject(R.id.et_regist_three_userName)
	private EditText edUserName;
	@ViewInject(R.id.et_regist_three_password)
	private EditText edPassword;
	@ViewInject(R.id.et_regist_three_passwordAgain)
	private EditText edPasswordAgain;
	@ViewInject(R.id.et_regist_three_address)
	private EditText edAddress;
	@ViewInject(R.id.et_regist_three_company)
	private EditText edCompany;
	@ViewInject(R.id.et_regist_three_person)
	private EditText edPerson;
	private String phone,code;
	/**
	 * Set to this in init; it serves as the Toast context and the target of view injection.
	 */
	private Activity activity;
	private String userName,pwd,pwdAgain,address,company,tuijianren;
	/**
	 * Extra keys shared by the static starter and init, so sender and receiver use the same names.
	 */
	public static final String PHONE_NUMBER = "phone";
	public static final String CODE = "code";
	
	
	public static void startRegisterThreeActivity(Context content,
			String phoneNumber, String code) {
		Intent intent = new Intent(content, RegisterThreeActivity.class);
		intent.putExtra(PHONE_NUMBER, phoneNumber);
		intent.putExtra(CODE, code);
		// NEW_TASK lets the caller pass a non-activity context such as the application context, as
		// RegisterOneActivity does.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		content.startActivity(intent);
	}

	@OnClick(R.id.btn_regist_three_ok)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_three_ok:
			userName=edUserName.getText().toString().trim();
			pwd=edPassword.getText().toString().trim();
			pwdAgain=edPasswordAgain.getText().toString().trim();
			address=edAddress.getText().toString().trim();
			company=edCompany.getText().toString().trim();
			tuijianren=edPerson.getText().toString().trim();
			// Only the two password fields are checked; an empty username, address, company or
			// tuijianren is sent as an empty string. Each failed check breaks out of the switch
			// before any request is made.
			if(TextUtils.isEmpty(pwd)){
				Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(pwdAgain)){
				Toast.makeText(activity, "重复密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// The comparison is made after trimming, so passwords that differ only in surrounding
			// spaces count as equal.
			if(!pwd.equals(pwdAgain)){
				Toast.makeText(activity, "两次密码不一致", Toast.LENGTH_SHORT).show();
				break;
			}
			// onParams here takes no flag, so this screen builds a single request shape.
			UtilHttp.sendPost("http://server.example:1515/user/register", this);
			
			break;
		default:
			break;
		}
	}

	@Override
	public RequestParams onParams() {
		HashMap<String,Object> hashMap=new HashMap<String, Object>();
		hashMap.put("username", userName);
		hashMap.put("pwd", pwd);
		hashMap.put("phone", phone);
		hashMap.put("address", address);
		hashMap.put("code", code);
		hashMap.put("company", company);
		hashMap.put("tuijianren", tuijianren);
		return UtilJson2RequestParams.getRequestParams(hashMap);
	}

	@Override
	public void onSuccess(String result, int flag) {
		Log.i("woshishui", result);
		try {
			JSONObject jsonObject=new JSONObject(result);
			// getInt throws when status is absent, which ends in the catch with no toast; a status
			// outside 0 to 3 matches no case and shows nothing.
			int status=jsonObject.getInt("status");
			switch (status) {
			case 0:
				Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				Toast.makeText(activity, "用户已注册", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(activity, "验证码不正确", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		// The layout is set and the views are injected here rather than through a class
		// annotation, so the @ViewInject fields stay null until init has run.
		setContentView(R.layout.activity_register_three);
		activity=this;
		ViewUtils.inject(activity);
		Intent intent=getIntent();
		phone=intent.getStringExtra(PHONE_NUMBER);
		code=intent.getStringExtra(CODE);
	}

}
