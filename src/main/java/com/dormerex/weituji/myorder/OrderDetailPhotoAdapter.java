package com.dormerex.weituji.myorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Grid of an order's photos on the order detail screen: one picture cell per photo, showing its
 * img_url (the same cell layout as a post's picture grid).
 */
public class OrderDetailPhotoAdapter extends BaseListAdapter<OrderDetailPhotoModel> {

	/**
	 * One image loader per adapter, made from the context given to the constructor.
	 */
	private BitmapUtils bitmapUtils;

	public OrderDetailPhotoAdapter(Context context, List<OrderDetailPhotoModel> list) {
		super(context, list);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused. The photo is bound again on each call so every cell shows its
		// own.
		if (convertView == null) {
			convertView = m_inflater.inflate(
					R.layout.activity_friend_circle_img_list_item, null);
		}
		// These ids belong to the post picture grid's layout. Renaming them there breaks this
		// adapter too.
		ImageView photoIv = (ImageView) convertView
				.findViewById(R.id.iv_frm_listitem_img);
		bitmapUtils.display(photoIv, getItem(position).getImg_url());
		return convertView;
	}
}
