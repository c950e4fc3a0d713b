/*
 * Shows the square: a pull-to-refresh list of group posts fetched as JSON from the photo API, with
 * a comment bar at the bottom of the screen. initData builds the list, the adapter and the HTTP
 * client, then loads the first page. Pull-down reloads from offset 0 and pull-up asks for a larger
 * offset, both through MainListSend, whose answer either replaces or extends the shared list. The
 * adapter calls back through postExec and commentHide to open or close the comment bar, and
 * GroupComment posts the typed text for the chosen group. Tapping a row opens its detail screen,
 * and the publish button opens the publish screen with the category taken from the first loaded
 * post.
 */
package com.dormerex.weituji.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.weituji.R;
import com.dormerex.weituji.friendcircle.FriendCircleDetailsActivity;
import com.dormerex.weituji.friendcircle.FriendCircleMainAdapter;
import com.dormerex.weituji.friendcircle.FriendCircleMainListItem;
import com.dormerex.weituji.publish_content.PublishContentMainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJFragment;

public class SquareFragment extends KJFragment implements FriendCircleMainAdapter.ICallBack {
	
	private Context context;

	private FriendCircleMainAdapter adapter;
	
	@BindView(id = R.id.lv_square_aaa)
    private PullToRefreshListView mPullToRefreshListView;
	
	private ListView listView;
	
	
	@BindView(id=R.id.ll_friend_list)
	private LinearLayout mLinearLayout;
	
	@BindView(id=R.id.ll_comment_send)
	private LinearLayout mCommentedit;
	
	@BindView(id=R.id.et_comment)
	private EditText mComment;
	
	@BindView(id=R.id.tv_comment_send)
	private TextView mCommentTextView;

	/**
	 * Backing list of the adapter. Within one initData build it is changed in place and followed
	 * by notifyDataSetChanged, because the adapter holds this same object.
	 */
	private List<FriendCircleMainListItem> list;

	private Gson gson;

	private HttpUtils httpUtils;

	@BindView(id=R.id.iv_back)
	private ImageView backPicture;
	@BindView(id=R.id.tv_title_top)
	private TextView tv_title;
	@BindView(id=R.id.tv_public_up,click=true)
	private TextView upTv;
	/**
	 * Offset sent as lastdownid. 0 means the first page, and only an answer to a request sent with
	 * 0 clears the list.
	 */
	private int page = 0;

	/**
	 * Category handed to the publish screen. It stays 0 until an answer that leaves the list
	 * non-empty sets it from the first post.
	 */
	private int group_cat =0;
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.activity_friend_circle_main, null);
	}
	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// The publish screen gets group_cat as last set by a list answer, so it is 0 if no post
		// has loaded yet.
		case R.id.tv_public_up:
			Intent pIntent = new Intent(getActivity(), PublishContentMainActivity.class);
			pIntent.putExtra("group_cat", group_cat);
			startActivity(pIntent);
			break;

		default:
			break;
		}
		
		
	}

	protected void initData() {
		
		super.initData();
		gson = new Gson();
		httpUtils = new HttpUtils();
		// The pull-to-refresh view wraps a plain ListView; the adapter, click listener and context
		// menu go on that inner view.
		listView = mPullToRefreshListView.getRefreshableView();
        registerForContextMenu(listView);
		list = new ArrayList<FriendCircleMainListItem>();
		adapter = new FriendCircleMainAdapter(getActivity(), list,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(getActivity(),FriendCircleDetailsActivity.class);
				// position counts the pull-to-refresh header row, so list item 0 sits at position
				// 1 and is read as position-1.
				it.putExtra("id", list.get(position-1).getGroup_id());
				startActivity(it);
			}
		});
		// Each (re)build of the list starts again from the first page.
		page = 0;
		MainListSend(page);
		initPullRefresh();

	}
	
	/**
	 * onResume runs initData again, so each resume gets a new list, adapter and HTTP client,
	 * reinstalls the listeners and reloads the first page.
	 */
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void initWidget(View parentView) {
	
		super.initWidget(parentView);
	
		
		
	}
	/**
	 * Posts one list request and returns at once; the answer is handled later on the callback. The
	 * page argument shadows the field, so the callback sees the value this request was sent with.
	 */
	public void MainListSend(int page){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("lastdownid", page);
		// The request always asks for category 37, whatever group_cat holds; group_cat is only
		// learned from the answer.
		map.put("group_cat", 37);
		Log.e("uid", SharedpfTools.getInstance(getActivity()).getUserID()+"");
		map.put("uid", SharedpfTools.getInstance(context).getUserID());
		Log.e("group_cat", group_cat+"");
		RequestParams params = new RequestParams();
		params.addBodyParameter("jsonstr", gson.toJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example:1515/photo/get_groups", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The square may have been left before the answer came.
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
						
						
					}
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("square", arg0.result);
						// The body is read as a JSON array of posts; Gson gives null for an empty
						// body, which the size check below treats as no posts.
						List<FriendCircleMainListItem> list2 = gson.fromJson(
								arg0.result,
								new TypeToken<ArrayList<FriendCircleMainListItem>>() {
								}.getType());
						// Example: a pull-down sends 0 and the old posts are dropped before the
						// new ones go in; a pull-up sends 21 and the new posts are appended after
						// the old ones.
						if (page == 0) {
							list.clear();
						}
						if (list2 != null && list2.size() > 0) {
							list.addAll(list2);
						}

						// Reading the first post only when the list is non-empty keeps get(0) from
						// throwing on an empty first page.
						if (!list.isEmpty()) {
							group_cat =list.get(0).getGroup_cat();
						}
						Log.e("list1", list+","+group_cat);
						adapter.notifyDataSetChanged();
						
					}
				});

	
	
	}
	
	/**
	 * Every call installs a new click listener on the send button, so only the group_id from the
	 * latest call is posted; the commenter is the logged-in user (user_id, the post's author, is
	 * not used).
	 */
	public void GroupComment(final int group_id,final int user_id)
	{
		   // Shows the comment bar, moves focus to its text box and brings up the keyboard, then
		   // rebinds the send button to this group.
		   mCommentedit.setVisibility(View.VISIBLE);
		   mComment.setFocusable(true);
		   mComment.setFocusableInTouchMode(true);
		   mComment.requestFocus();
		   mComment.requestFocusFromTouch();
		   InputMethodManager inputManager =
                   (InputMethodManager)mComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
           // Shown, not toggled: a keyboard already up for another post's comment stays up.
           inputManager.showSoftInput(mComment, 0);
		   Log.e("group_idssssss", group_id+"");
		   mCommentTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Text that trims to empty sends nothing and leaves the bar open.
				if(!mComment.getText().toString().trim().equals(""))
				{
					if(mComment.getText().toString().trim()!=null)
					{
					Map<String, Object> map = new HashMap<String, Object>();
					// group_id and user_id go out as strings, unlike the ints MainListSend sends.
					map.put("group_id", group_id+"");
					map.put("comment", mComment.getText().toString().trim());
					map.put("user_id", SharedpfTools.getInstance(getActivity()).getUserID()+"");
					Log.e("group_cat", group_cat+"");
					RequestParams params = new RequestParams();
					params.addBodyParameter("jsonstr", gson.toJson(map));
					httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example:1515/photo/add_group_comment", params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									// The square may have been left before the answer came.
									if (getActivity() == null) {
										return;
									}
									Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
									
									
								}
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// A late answer after the fragment left its activity is
									// dropped, since the toast and keyboard calls below need the
									// activity.
									if (getActivity() == null) {
										return;
									}
									Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
									mCommentedit.setVisibility(View.GONE);

									// peekDecorView gives null when the window has no decor yet;
									// then there is no window token to hide the keyboard from.
									View view = getActivity().getWindow().peekDecorView();
									if (view != null) {
										InputMethodManager inputmanger = (InputMethodManager) getActivity()
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
									}
									// Clearing the text only on success keeps a failed comment in
									// the box for another try.
									mComment.setText("");
								}
					});
					}
				}
						
				
			}
			   
		   });
		
	}
	@Override
	public void postExec(int group_id,int user_id) {
		// Adapter callback when a post's comment action is tapped: it opens the comment bar for
		// that post's group.
		GroupComment(group_id, user_id);
		adapter.notifyDataSetChanged();
		
	}
	@Override
	public void commentHide() {
		// Adapter callback that closes the comment bar and hides the keyboard, without clearing
		// any typed text.
		mCommentedit.setVisibility(View.GONE);
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
	}
	
	
	
	
	
	private void initPullRefresh() {
        // BOTH enables the pull at the top (reload) and the pull at the bottom (more posts).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDown(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUp(refreshView);
            }
        });

    }
	protected void pullUp(PullToRefreshBase<ListView> refreshView) {
        // 更新显示的label
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        // (false, true) picks only the bottom loading layout, so the pull-up label does not
        // overwrite the pull-down one.
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载\t" + label);

        AbTask mAbTask = AbTask.newInstance();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {

            @Override
            public void update() {
                // Ends the pull animation; the list itself changes only when MainListSend's HTTP
                // answer arrives.
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void get() {
            	// Example from page 0: page becomes 20, then ++page sends 21 and leaves page at
            	// 21; the next pull-up sends 42.
            	page += 20;
            	MainListSend(++page);
            }
        });

        mAbTask.execute(item);
    }

    protected void pullDown(PullToRefreshBase<ListView> refreshView) {
        // 更新显示的label
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // (true, false) picks only the top loading layout for the pull-down label.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新\t" + label);
        AbTask mAbTask = AbTask.newInstance();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {

            @Override
            public void update() {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void get() {
                // Resetting to 0 makes the answer replace the list instead of appending to it.
                page = 0;
            	MainListSend(page);
            }
        });

        mAbTask.execute(item);
    }

}
