/*
 * Shows the signed-in user's profile center, with the avatar, the nickname and rows that open
 * other screens. After onCreateView inflates the layout and xUtils fills the @ViewInject fields,
 * onActivityCreated runs init, which creates the image, HTTP and Gson helpers, wires the clickable
 * rows and fetches the profile. initRequest posts the stored user id and shows the returned avatar
 * and name. onResume repeats that fetch, and so does a return from the personal information
 * screen, so the helpers from init must exist before any fetch runs.
 */
package com.dormerex.weituji.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormerex.callback.HttpCallback;
import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.util.UtilHttp;
import com.dormerex.util.UtilJson2RequestParams;
import com.dormerex.weituji.R;
import com.dormerex.weituji.activity.MyCollectionActivity;
import com.dormerex.weituji.activity.MyPointsActivity;
import com.dormerex.weituji.activity.PersonalInfomationActivity;
import com.dormerex.weituji.activity.SetActivity;
import com.dormerex.weituji.activity.ShoppingCartActivity;
import com.dormerex.weituji.mine.AddressActivity;
import com.dormerex.weituji.myorder.MyOrderActivity;
import com.dormerex.weituji.myorder.MyStarActivity;
import com.dormerex.weituji.myorder.UserInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class MineFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request code for the personal information screen; onActivityResult matches it to reload the
	 * profile on return.
	 */
	public static final int HEADINFO = 0x70;
	@ViewInject(R.id.tv_title_top)
	private TextView tv_title; // 标题
	@ViewInject(R.id.iv_back)
	private ImageView iv_back; // 返回
	@ViewInject(R.id.tv_mine_register)
	private TextView register;// 头部注册
	@ViewInject(R.id.iv_center_head)
	private ImageView head; // 头像
	@ViewInject(R.id.tv_center_name)
	private TextView name; // 昵称
	@ViewInject(R.id.rl_my_shopcart)
	private RelativeLayout shoppingCart;
	@ViewInject(R.id.rl_order)
	private RelativeLayout orderRl;

	@ViewInject(R.id.rl_my_publish)
	private RelativeLayout mypublishRl; // 我的发布
	@ViewInject(R.id.rl_my_address)
	private RelativeLayout addressRl;
	/**
	 * Uses the same view id as addressRl, so both fields point at the same row; only addressRl
	 * gets a click listener.
	 */
	@ViewInject(R.id.rl_my_address)
	private RelativeLayout mAddress;
	@ViewInject(R.id.rl_my_collect)
	private RelativeLayout mycollectRl; // 我的收藏

	@ViewInject(R.id.rl_balance)
	private RelativeLayout balanceRl; // 余额
	private Gson gson;

	@ViewInject(R.id.rl_point)
	private RelativeLayout pointRl; // 积分
	private UserInfo userInfo;

	@ViewInject(R.id.rl_info)
	private RelativeLayout infoRl; // 个人信息
	@ViewInject(R.id.rl_clear_cache)
	private RelativeLayout clearCacheRl; // 清除缓存
	@ViewInject(R.id.rl_about)
	private RelativeLayout aboutRl; // 关于

	@ViewInject(R.id.rl_setting)
	private RelativeLayout settingRl; // 设置

	@ViewInject(R.id.iv_user_persion)
	private ImageView photoIv;
	@ViewInject(R.id.rl_credit)
	private RelativeLayout creditRl;// 信用
	@ViewInject(R.id.rl_unlogin)
	private RelativeLayout unloginRl; // 未登陆页面
	@ViewInject(R.id.rl_login)
	private RelativeLayout loginRl; // 登陆之后页面
	@ViewInject(R.id.tv_username)
	private TextView usernameTv;
	@ViewInject(R.id.tv_login)
	private TextView loginTv; // 登陆
	@ViewInject(R.id.rl_special_relationship)
	private RelativeLayout specialRelationshipRl;// 特殊关系
	/**
	 * Created in init; initRequest and sendPost depend on it, so a fetch before init would fail.
	 */
	private KJHttp http;
	private KJBitmap kjb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The injected fields stay null until ViewUtils.inject runs on this view, so no field may
		// be touched before this returns.
		View view = inflater.inflate(R.layout.fragment_mine, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here, after onCreateView has injected the views it configures.
		init();
	}

	/**
	 * Fetches the same profile through UtilHttp, which asks onParams for the body; the reply is
	 * used without the null check that initRequest makes.
	 */
	public void sendPost() {
		UtilHttp.sendPost("http://api.mall.example:1515/user/userinfo",
				new HttpCallback() {
					@Override
					public void onSuccess(String result, int flag) {
						Log.e("personifno", result);
						userInfo = new Gson().fromJson(result, UserInfo.class);
						Log.e("userinfo",
								String.valueOf(userInfo.getTouxiang()));

						kjb.display(head, userInfo.getTouxiang());
						name.setText(userInfo.getName());
					}

					@Override
					public RequestParams onParams() {
						Map<String, Object> map = new HashMap<String, Object>();
						// The user id comes from shared preferences, so the request always
						// describes the stored account.
						int uid = SharedpfTools.getInstance(getActivity())
								.getUserID();
						map.put("uid", uid);
						return UtilJson2RequestParams.getRequestParams(map);
					}
				});
	}

	public void initRequest() {
		// Builds the body as JSON under the key jsonstr; for example, uid 42 is sent as
		// jsonstr={"uid":42}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid",
				SharedpfTools.getInstance(getActivity()).getUserID());

		HttpParams params = new HttpParams();
		params.put("jsonstr", gson.toJson(map));

		http.post("http://api.mall.example:1515/user/userinfo", params, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("personifno", t);
				// Gson returns null for an empty reply; the check below then leaves the current
				// avatar and name unchanged.
				userInfo = new Gson().fromJson(t, UserInfo.class);
				if (userInfo != null) {
					kjb.display(head, userInfo.getTouxiang());
					name.setText(userInfo.getName());
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs after the first onActivityCreated, so the first display fetches the profile
		// twice.
		initRequest();
	}

	/**
	 * 初始化
	 */
	private void init() {
		iv_back.setVisibility(View.GONE); // 隐藏返回键
		tv_title.setText("个人中心"); // 设置标题
		kjb = new KJBitmap();
		http = new KJHttp();
		gson = new Gson();
		// Only the views wired here reach onClick; balance, credit, cache, about, login and the
		// other rows get no listener.
		register.setOnClickListener(this);
		mypublishRl.setOnClickListener(this);

		addressRl.setOnClickListener(this);

		orderRl.setOnClickListener(this);

		infoRl.setOnClickListener(this);
		mycollectRl.setOnClickListener(this);
		head.setOnClickListener(this);
		pointRl.setOnClickListener(this);
		settingRl.setOnClickListener(this);
		shoppingCart.setOnClickListener(this);

		// The first fetch is made once all helpers above exist.
		initRequest();
	}


	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch (id) {
		case R.id.iv_center_head: // 头像
			// Started for a result so that, on return, onActivityResult reloads any changed avatar
			// or name.
			startActivityForResult(new Intent(getActivity(), PersonalInfomationActivity.class), HEADINFO);
			break;
		case R.id.rl_point: // 查看积分
			startActivity(new Intent(getActivity(), MyPointsActivity.class));
			break;

		case R.id.rl_order:

			startActivity(new Intent(getActivity(), MyOrderActivity.class));

			break;
		case R.id.rl_my_shopcart:

			startActivity(new Intent(getActivity(), ShoppingCartActivity.class));

			break;
		case R.id.rl_my_publish:

			startActivity(new Intent(getActivity(), MyStarActivity.class));

			break;
		case R.id.rl_my_address:

			startActivity(new Intent(getActivity(), AddressActivity.class));

			break;
		case R.id.rl_my_collect:

			startActivity(new Intent(getActivity(), MyCollectionActivity.class));

			break;
		case R.id.rl_setting:

			// Request code 205 has no case in onActivityResult, so returning from settings does
			// not reload the profile.
			startActivityForResult(new Intent(getActivity(), SetActivity.class), 205);

			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 250 skips the reload; any other code, including a cancel, reloads after
		// the info screen.
		if (resultCode != 250) {
			switch (requestCode) {
			case HEADINFO:
				initRequest();
				break;
			}
		}
	}
}
