/*
 * Each grid cell shows one ActionListItem: the picture URL is passed to BitmapUtils and the name
 * is set in the title text. The list and the inflater come from BaseListAdapter.
 */
package com.dormerex.weituji.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Grid of the activities (promotions): one cell per activity, showing its picture and name.
 */
public class ActionActivityAdapter extends BaseListAdapter<ActionListItem> {

	private BitmapUtils bitmapUtils;

	public ActionActivityAdapter(List<ActionListItem> list, Context context) {
		super(context, list);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the grid supplies the cell's layout params. Recycled
			// cells are reused as they are.
			convertView = m_inflater.inflate(R.layout.action_public_list_item, null);
		}
		ImageView picIv = (ImageView) convertView.findViewById(R.id.iv_action_list_item);
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_title);
		// Picture and name are set on every call, since a recycled cell still holds the previous
		// item's.
		bitmapUtils.display(picIv, getItem(position).getPic());
		nameTv.setText(getItem(position).getName());
		return convertView;
	}
}
