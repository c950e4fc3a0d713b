/*
 * Shows one group post in full, loaded from the photo API by the group id the opener passes as the
 * "id" extra: its author, address, text, picture grid, comments and like state. initData builds
 * the adapters and HTTP client and calls MainSend, whose answer fills item; setUIDate then copies
 * its pictures and comments into the lists the adapters show. Like switches between sendPraise and
 * DelZan by item's is_praise and flips that flag locally without waiting for the server. The
 * comment button opens the reply bar, and replayPost sends the text, adding it to the shown list
 * through addComment only when the server answers status 1.
 */
package com.dormerex.weituji.friendcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.weituji.R;
import com.dormerex.weituji.myorder.MyGridView;
import com.dormerex.weituji.photo.ImageShower;
import com.dormerex.weituji.view.NoScrollListView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class FriendCircleDetailsActivity extends KJActivity {

	private int uid;

	/**
	 * Logged-in user's id, sent as uid by MainSend, sendPraise and DelZan.
	 */
	private int userId;

	@BindView(id = R.id.lv_fdm_recomment)
	private NoScrollListView recLv;

	@BindView(id = R.id.ll_replay)
	private LinearLayout replayLl;

	@BindView(id = R.id.ig_pic_detail, click = true)
	private ImageView picDetail;

	@BindView(click = true, id = R.id.iv_flm_zan)
	private ImageView zanIv;

	@BindView(click = true, id = R.id.iv_flm_ping)
	private ImageView pingIv;

	@BindView(click = true, id = R.id.bn_replay)
	private Button replayBn;

	@BindView(click = true, id = R.id.iv_flm_zhuan)
	private ImageView zhuanIv;

	@BindView(id = R.id.et_replay)
	private EditText replayEt;

	@BindView(id = R.id.iv_fdm_head)
	private ImageView headIv;

	@BindView(id = R.id.tv_fdm_name)
	private TextView nameTv;

	@BindView(id = R.id.tv_fdm_address)
	private TextView addressTv;

	@BindView(id = R.id.tv_fdm_talk)
	private TextView talkTv;

	@BindView(id = R.id.gv_fdm_imgs)
	private MyGridView imgsGv;

	private FriendCircleListImgAdapter imgAdapter;

	private List<ListItemImage> imgs;

	/**
	 * Copy of item's is_praise: 0 means not liked, any other value liked.
	 */
	private int status = 0;

	private List<ListItemComments> list;

	private FriendCircleRecommentAdapter recommentAdapter;

	private HttpUtils httpUtils;

	/**
	 * Last detail answer; null until MainSend succeeds, which the like button checks before
	 * reading it.
	 */
	private FriendCircleDetailsItem item;

	private BitmapUtils bitmapUtils;

	private Gson gson;
	private int group_id;
	/**
	 * Avatar given to comments added on this screen, taken from the first comment in the detail
	 * answer; it stays empty if the post had no comments.
	 */
	private String touxiang = "";

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_friend_circle_details);
	}

	@Override
	public void initData() {
		super.initData();
		list = new ArrayList<ListItemComments>();
		imgs = new ArrayList<ListItemImage>();
		imgAdapter = new FriendCircleListImgAdapter(this, imgs);
		imgsGv.setAdapter(imgAdapter);
		recommentAdapter = new FriendCircleRecommentAdapter(this, list);
		recLv.setAdapter(recommentAdapter);
		// Without an "id" extra the group id is 0 and that is what every request sends.
		group_id = getIntent().getIntExtra("id", 0);
		// The logged-in user reads is_praise and praises, whether or not the opener passed "uid".
		userId = SharedpfTools.getInstance(this).getUserID();
		imgsGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Log.e("group_idddddd", getIntent().getIntExtra("id", 0) + "");
		bitmapUtils = new BitmapUtils(this);
		gson = new Gson();
		httpUtils = new HttpUtils();
		MainSend();
		imgsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent pIntent = new Intent(FriendCircleDetailsActivity.this,
						ImageShower.class);
				// The picture's url is what the full-screen viewer receives under "ID".
				pIntent.putExtra("ID", imgs.get(position).getPic_url());
				startActivity(pIntent);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ig_pic_detail:
			// The keyboard is hidden before finishing, so it does not stay up over the screen
			// returned to.
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 第二个参数（0）代表软键盘直接关闭。
			imm1.hideSoftInputFromWindow(replayEt.getWindowToken(), 0);
			finish();
			break;

		case R.id.iv_flm_zan:
			// item is null until the detail request succeeds: until then like does nothing.
			if (item == null) {
				break;
			}
			// Reading is_praise again picks up the last local flip, so repeated taps alternate.
			status = item.getIs_praise();
			// Example: with is_praise 0 a tap shows the pressed icon, sends a praise and sets 1;
			// the next tap shows the plain icon, sends DelZan and sets 0. Neither waits for the
			// server's answer.
			if (status == 0) {
				zanIv.setBackgroundResource(R.drawable.good_press_2x);
				sendPraise();
				Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
				item.setIs_praise(1);
			} else {
				zanIv.setBackgroundResource(R.drawable.good_2x);
				DelZan();
				Toast.makeText(this, "取消点赞", Toast.LENGTH_SHORT).show();
				item.setIs_praise(0);
			}

			break;

		case R.id.iv_flm_ping:
			// 显示评论输入框并弹出软键盘
			replayLl.setVisibility(View.VISIBLE);
			replayEt.setFocusable(true);
			replayEt.setFocusableInTouchMode(true);
			replayEt.requestFocus();
			replayEt.requestFocusFromTouch();
			InputMethodManager inputManager = (InputMethodManager) replayEt
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(replayEt, 0);
			break;

		case R.id.bn_replay:
			// 提交评论
			if (replayEt.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 第二个参数（0）代表软键盘直接关闭。
				imm.hideSoftInputFromWindow(replayEt.getWindowToken(), 0);
				// The text stays in replayEt while the request runs, because addComment reads it
				// after the server answers.
				replayPost();

			}

			break;

		default:
			break;
		}

	}

	public void MainSend() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group_id", group_id);
		map.put("uid", userId);
		Log.e("userinfo", group_id + "," + userId);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://api.example:1515/photo/get_group_detail", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(FriendCircleDetailsActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("photodetal", arg0.result);
						// Replaces item with the parsed answer; the icon below is set from its
						// is_praise so the button matches the server's state.
						item = gson.fromJson(arg0.result,
								FriendCircleDetailsItem.class);
						status = item.getIs_praise();
						Log.e("etIs_praisestatus", item.getIs_praise() + "");
						if (status == 0) {
							zanIv.setBackgroundResource(R.drawable.good_2x);
						} else {
							zanIv.setBackgroundResource(R.drawable.good_press_2x);
						}
						// Runs once per successful detail answer.
						setUIDate();
					}
				});

	}

	/**
	 * Appends to imgs and list without clearing them; both start empty from initData.
	 */
	private void setUIDate() {

		// 获取评论的时候 评论的第一个头像是用户头像
		if (item.getPics() != null && item.getPics().size() > 0) {
			imgs.addAll(item.getPics());
		}
		imgAdapter.notifyDataSetChanged();
		if (item.getComments() != null && item.getComments().size() > 0) {
			// The first comment's avatar is kept for comments added later on this screen.
			touxiang = item.getComments().get(0).getTouxiang();
			list.addAll(item.getComments());
		}
		recommentAdapter.notifyDataSetChanged();

		// BitmapUtils loads the author's avatar from its url into headIv.
		bitmapUtils.display(headIv, item.getTouxiang());
		nameTv.setText(item.getUser_name());
		addressTv.setText(item.getAddress());
		talkTv.setText(item.getLiteral_intro());

	}

	public void replayPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group_id", group_id);
		// The comment is sent untrimmed, while addComment shows the trimmed text.
		map.put("comment", replayEt.getText().toString());
		map.put("user_id",
				SharedpfTools.getInstance(FriendCircleDetailsActivity.this)
						.getUserID());
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		Log.e("jsonstr", replayEt.getText().toString() + ","
				+ SharedpfTools.getInstance(this).getUserID());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:1515/photo/add_group_comment", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(FriendCircleDetailsActivity.this,
								"网络请求失败", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jb;
						try {
							// The answer is read as a JSON object; errormess is shown whatever the
							// status. If a key is missing, getString or getInt throws and nothing
							// is added or cleared.
							jb = new JSONObject(arg0.result);

							Toast.makeText(FriendCircleDetailsActivity.this,
									jb.getString("errormess"), Toast.LENGTH_SHORT).show();
							// Only a comment the server took is added to the local list. It must
							// run before the text is cleared below, because it reads replayEt.
							if (jb.getInt("status") == 1) {
								addComment();
								replayEt.setText("");
								replayLl.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	public void addComment() {
		// Builds the shown entry locally from the logged-in user's name, the kept avatar, the
		// current time and the trimmed text, and appends it at the end of the list.
		ListItemComments comment = new ListItemComments();
		// "HH" is the 24-hour clock, so 14:05 is shown as 14:05.
		SimpleDateFormat     sDateFormat   =   new     SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
		  
		String date = sDateFormat.format(new Date()); 
		comment
				.setComment_name(SharedpfTools.getInstance(this).getUserName());
		comment.setTouxiang(touxiang);
		comment.setComment_time(date);
		comment.setComment(replayEt.getText().toString().trim());
		// A comment added here has no replies.
		comment.setRecomment(null);
		list.add(comment);

		recommentAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends the like for this group by the logged-in user. The answer is only logged, and a
	 * failure does not undo the local icon or is_praise change.
	 */
	public void sendPraise() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group_id", group_id);
		Log.e("userid, group_id", group_id + "," + userId);
		map.put("uid", userId);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:1515/photo/group_praise", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("dian", "shibai");

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("dianzan", arg0.result);
						try {
							JSONObject jb = new JSONObject(arg0.result);
							Log.e("success", jb.getString("errormess"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Removes the like for this group by the logged-in user. A failure is ignored, so the local
	 * state keeps showing not liked.
	 */
	public void DelZan() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("group_id", group_id);
		Log.e("userid, group_id", group_id + "," + userId);
		map.put("uid", userId);
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:1515/photo/del_group_praise", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jb;
						try {
							jb = new JSONObject(arg0.result);
							Log.e("success", jb.getString("errormess"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}
}
