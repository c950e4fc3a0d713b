package com.dormerex.weituji.friendcircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Picture grid of a post: one cell per picture, showing its pic_url. Used by the square's rows,
 * a post's details and my posts.
 */
public class FriendCircleListImgAdapter extends BaseListAdapter<ListItemImage> {

	/**
	 * One image loader serves every cell of this grid.
	 */
	private BitmapUtils bitmapUtils;

	public FriendCircleListImgAdapter(Context context, List<ListItemImage> list) {
		super(context, list);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled cell is given. The picture is bound again on every call.
		if (convertView == null) {
			convertView = m_inflater.inflate(
					R.layout.activity_friend_circle_img_list_item, null);
		}
		ImageView imgIv = (ImageView) convertView
				.findViewById(R.id.iv_frm_listitem_img);
		// Bound on every call, because a recycled cell still holds the previous item's picture.
		bitmapUtils.display(imgIv, getItem(position).getPic_url());
		return convertView;
	}
}
