/*
 * Login screen on the KJFrame activity lifecycle: setRootView sets the layout, initData creates
 * the preferences helper, the Gson instance and the HTTP client, and initWidget attaches listeners
 * to the login, find-password and register views. login() sends the trimmed username and password
 * as one JSON string under the jsonstr form key. On a status of 1 it stores the login flag, user
 * id, name and mobile in shared preferences, then opens MainActivity with nativ set to 4 and
 * closes itself.
 */
package com.dormerex.weituji.loginabout;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.util.UtilString;
import com.dormerex.weituji.R;
import com.dormerex.weituji.activity.BaseActivity;
import com.dormerex.weituji.activity.MainActivity;
import com.dormerex.weituji.view.ClearEditText;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

public class LoginActivity extends BaseActivity {

	@BindView(id = R.id.edt_username)
	private ClearEditText edt_username;
	@BindView(id = R.id.edt_pass)
	private ClearEditText edt_pass;
	@BindView(id = R.id.btn_login_tang)
	private ImageView loginIv;
	private String username, pass;
	/**
	 * The client, Gson and the preferences helper are created in initData and used by login(), so
	 * they stay null until initData has run.
	 */
	private KJHttp http;
	private HashMap<String, Object> params;
	private SharedpfTools infotools;
	private Gson gson;
	@BindView(id = R.id.tv_register)
	private TextView mRegister;
	@BindView(id = R.id.tv_find_pass)
	private TextView mFindPass;

	@Override
	public void initData() {
		super.initData();
		infotools = SharedpfTools.getInstance(this);
		gson = new Gson();
		http = new KJHttp();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		loginIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		mFindPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						FindPassWordActivity.class));
			}
		});

		mRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						RegisterOneActivity.class));
			}
		});

	}

	@Override
	@OnClick({ R.id.btn_login_tang, R.id.tv_find_pass, R.id.tv_register })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_login_tang:

			break;
		case R.id.tv_find_pass:

			break;
		case R.id.tv_register:
			break;
		default:
			break;
		}
	}

	private void login() {
		username = edt_username.getText().toString().trim();
		pass = edt_pass.getText().toString().trim();

		// Both values are checked after trimming; if UtilString.isNull flags either one, no
		// request is sent.
		if (UtilString.isNull(pass) || UtilString.isNull(username)) {
			Toast.makeText(this, "请输入用户名密码", Toast.LENGTH_SHORT).show();
		} else {
			params = new HashMap<String, Object>();
			params.put("username", username);
			params.put("password", pass);
			HttpParams httpParams = new HttpParams();
			// Gson turns the map into one JSON object, e.g. {"username":"u","password":"p"} with
			// key order not fixed, and the whole object travels as the single jsonstr parameter.
			httpParams.put("jsonstr", gson.toJson(params));
			http.post("http://server.example:1515/user/login", httpParams, false, new HttpCallBack() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					if (UtilString.isNotNull(result)) {
						try {
							JSONObject jb = new JSONObject(result);
							// getString throws JSONException when message is missing, which skips
							// both this toast and the status check and only prints the stack
							// trace.
							Toast.makeText(getApplicationContext(),
									jb.getString("message"),
									Toast.LENGTH_SHORT).show();
							if (jb.getInt("status") == 1) {
								// The session values are stored before MainActivity starts. If a
								// later getInt or getString throws partway through, the values
								// already written stay stored.
								infotools.setLoginStatus(true);
								infotools.setUserID(jb.getInt("uid"));
								infotools.setUserName(jb.getString("uname"));
								infotools.setMobile(jb.getString("mobile"));
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								intent.putExtra("nativ", 4);
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_login);
	}

}
