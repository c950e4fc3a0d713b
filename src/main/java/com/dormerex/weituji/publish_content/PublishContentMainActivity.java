/*
 * Lets the user write a text and pick pictures, then publishes them in up to two requests.
 * selPaths holds the chosen paths plus a trailing "" add cell, and the same list is shared with
 * SelectedImgAdapter, which edits it in place when a photo is deleted. publish() checks the input
 * and greys the button, then either posts the text at once or goes through postPic, which uploads
 * the files and hands the returned ids to postContent. Every failure path goes through failed(),
 * which re-enables the button; success closes the screen.
 */
package com.dormerex.weituji.publish_content;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormerex.basepublic.selectphotos.SelectPhotosMainActivity;
import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.weituji.R;
import com.dormerex.weituji.app.UrlConnector;
import com.dormerex.weituji.model.UploadPhotoModel;
import com.dormerex.weituji.photo.ImageShower;
import com.dormerex.weituji.photo.PublicWay;
import com.dormerex.weituji.utils.GenerateJsonParams;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * Publishes a text and pictures to the square, in the category given as "group_cat". The pictures
 * are uploaded first (photo/upload_photo), then the post is sent with their ids; on success the
 * screen closes and the square, reloading, shows the post.
 */
public class PublishContentMainActivity extends KJActivity implements SelectedImgAdapter.Callback {

	/**
	 * Request code for the photo picker, checked again in onActivityResult.
	 */
	private static final int REQUEST_PHOTOS = 28;

	@BindView(click = true, id = R.id.ig_back)
	private ImageView backIv;// 返回
	@BindView(id = R.id.et_post_content)
	private EditText contentEt;// 内容
	@BindView(id = R.id.gv_selected_imgs)
	private GridView imgsGv;// 已选图片
	@BindView(click = true, id = R.id.bn_send_photos)
	private Button sendBn;// 发布

	/**
	 * Category read from the "group_cat" extra (0 when absent) and sent unchanged with the post.
	 */
	private int group_cat;
	/**
	 * When present, "" is always the last entry, because every path that adds it appends it.
	 */
	private List<String> selPaths;// 已选图片路径, "" 为添加
	private SelectedImgAdapter adapter;
	/**
	 * HttpUtils sends the multipart file upload; KJHttp below sends the post's form.
	 */
	private HttpUtils httpUtils;
	private KJHttp http;
	private Gson gson;
	private SharedpfTools sharedpfTools;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_publish_content_main);
	}

	@Override
	public void initData() {
		super.initData();
		group_cat = getIntent().getIntExtra("group_cat", 0);
		httpUtils = new HttpUtils();
		http = new KJHttp();
		gson = new Gson();
		sharedpfTools = SharedpfTools.getInstance(this);

		selPaths = new ArrayList<String>();
		selPaths.add("");
		// Mode 1 gives each photo a delete button; this screen is told of removals through setNum.
		adapter = new SelectedImgAdapter(this, selPaths, this, 1, 0);
		imgsGv.setAdapter(adapter);
		// A transparent selector hides the grid's tap highlight.
		imgsGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imgsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add cell opens the picker with the current pictures, minus the add cell; any
				// other cell opens ImageShower on that path, passed as "ID".
				if (selPaths.get(position).equals("")) {
					Intent intent = new Intent(PublishContentMainActivity.this,
							SelectPhotosMainActivity.class);
					intent.putStringArrayListExtra(SelectPhotosMainActivity.EXTRA_PATHS, pictures());
					startActivityForResult(intent, REQUEST_PHOTOS);
				} else {
					Intent intent = new Intent(PublishContentMainActivity.this, ImageShower.class);
					intent.putExtra("ID", selPaths.get(position));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ig_back:
			finish();
			break;
		case R.id.bn_send_photos:
			publish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTOS
				&& resultCode == SelectPhotosMainActivity.RESULT_SELECTED && data != null) {
			List<String> paths = data.getStringArrayListExtra(SelectPhotosMainActivity.EXTRA_PATHS);
			// The picker's list replaces the whole selection rather than adding to it; other
			// result codes or a null Intent leave the grid unchanged.
			selPaths.clear();
			if (paths != null) {
				// Any paths beyond num are dropped after a toast; the grid is then full, so no add
				// cell follows.
				if (paths.size() > PublicWay.num) {
					Toast.makeText(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
					paths = paths.subList(0, PublicWay.num);
				}
				selPaths.addAll(paths);
			}
			// The add cell is offered only while there is room for another picture.
			if (selPaths.size() < PublicWay.num) {
				selPaths.add("");
			}
			adapter.notifyDataSetChanged();
		}
	}

	/** The chosen pictures, without the add cell. */
	private ArrayList<String> pictures() {
		// Working on a copy keeps the grid's list intact; remove(Object) drops only the first "",
		// which is the single add cell.
		ArrayList<String> paths = new ArrayList<String>(selPaths);
		paths.remove("");
		return paths;
	}

	@Override
	public void setNum(int num) {
		// 删除图片后网格已刷新, 无需处理
	}

	/**
	 * 发布: 有图片先上传图片, 再发表内容
	 */
	private void publish() {
		// Trimming makes whitespace-only text count as empty, so a post needs either real text or
		// at least one picture.
		String content = contentEt.getText().toString().trim();
		List<String> paths = pictures();
		if (content.equals("") && paths.isEmpty()) {
			Toast.makeText(this, "请输入内容或选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button is disabled before any request so a second tap cannot send twice.
		sending(true);
		if (paths.isEmpty()) {
			// A post without pictures goes out with img_ids set to "".
			postContent(content, "");
		} else {
			postPic(content, paths);
		}
	}

	/**
	 * 上传图片
	 */
	private void postPic(final String content, final List<String> paths) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The uid travels as JSON in the "jsonstr" field, the same shape GenerateJsonParams builds
		// for KJHttp.
		map.put("uid", sharedpfTools.getUserID());
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		for (int i = 0; i < paths.size(); i++) {
			// Each file is sent under its index ("0", "1", …), and the ids come back in that
			// order.
			params.addBodyParameter(i + "", new File(paths.get(i)));
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, UrlConnector.UPLOAD_PIC, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						failed("网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("publishupload", responseInfo.result);
						List<UploadPhotoModel.Img> imgs = null;
						try {
							imgs = gson.fromJson(responseInfo.result, UploadPhotoModel.class)
									.getImgs();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// imgs is null when the reply does not parse or has no imgs; a count that
						// differs from the files sent is also a failure, so the post never goes
						// out with only some of its pictures.
						if (imgs == null || imgs.size() != paths.size()) {
							failed("图片上传失败");
							return;
						}
						// The ids are joined with commas in upload order; for example, 5, 8 and 13
						// become "5,8,13".
						StringBuilder img_ids = new StringBuilder();
						for (int i = 0; i < imgs.size(); i++) {
							if (i > 0) {
								img_ids.append(",");
							}
							img_ids.append(imgs.get(i).getImg_id());
						}
						postContent(content, img_ids.toString());
					}
				});
	}

	/**
	 * 发表内容
	 */
	private void postContent(String content, String img_ids) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", sharedpfTools.getUserID());
		// The address is always sent empty.
		map.put("group_cat", group_cat);
		map.put("literal_intro", content);
		map.put("address", "");
		map.put("img_ids", img_ids);
		http.post(UrlConnector.FA_BIAO_CONTENT, GenerateJsonParams.getJsonParams(map), false,
				new HttpCallBack() {

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						failed("网络请求失败");
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("publishcontent", t);
						try {
							JSONObject object = new JSONObject(t);
							// Status 1 is success. The server's errormess, when present, replaces
							// the default toast text. On success the button stays disabled because
							// the screen closes.
							if (object.optInt("status") == 1) {
								Toast.makeText(PublishContentMainActivity.this,
										object.optString("errormess", "发布成功"),
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								failed(object.optString("errormess", "发布失败"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							failed("发布失败");
						}
					}
				});
	}

	/**
	 * Shows why publishing failed and re-enables the button, while the text and pictures stay so
	 * the user can retry.
	 */
	private void failed(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		sending(false);
	}

	/** While sending, 发布 is greyed and cannot be tapped again. */
	private void sending(boolean sending) {
		sendBn.setEnabled(!sending);
		sendBn.setBackgroundResource(sending ? R.drawable.rounded_button_corner_gray
				: R.drawable.rounded_button_corner);
	}
}
