package com.dormerex.basepublic.selectphotos;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker's grid adapter: the pictures (file paths) of the current folder, each with a
 * tick showing whether it is among the chosen ones. Its static lists keep the photos chosen for
 * the 5", 6" and 7" prints (goods 136, 191 and 192), which GoodsDetailActivity reads back.
 */
public class MyAdapter extends BaseListAdapter<String> {

	/**
	 * Static, so the choices outlive the picker and are shared across the process; the picker
	 * overwrites them only on 确定.
	 */
	public static List<String> mSelectedImage5 = new ArrayList<String>();
	public static List<String> mSelectedImage6 = new ArrayList<String>();
	public static List<String> mSelectedImage7 = new ArrayList<String>();

	private List<String> mSelected;// 已选图片路径
	private BitmapUtils bitmapUtils;

	public MyAdapter(Context context, List<String> paths, List<String> selected) {
		super(context, paths);
		// The caller's list, not a copy: toggle changes it in place, and the picker returns it.
		mSelected = selected;
		bitmapUtils = new BitmapUtils(context);
	}

	/** The static list of the goods, or null for any other goods. */
	public static List<String> selectedFor(int goods_id) {
		switch (goods_id) {
		case 136:
			return mSelectedImage5;
		case 191:
			return mSelectedImage6;
		case 192:
			return mSelectedImage7;
		default:
			return null;
		}
	}

	/** Ticks the picture if it is not chosen, unticks it otherwise. */
	public void toggle(int position) {
		String path = getItem(position);
		if (mSelected.contains(path)) {
			mSelected.remove(path);
		} else {
			mSelected.add(path);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.grid_item, parent, false);
		}
		ImageView imageIv = (ImageView) convertView.findViewById(R.id.id_item_image);
		ImageView selectIv = (ImageView) convertView.findViewById(R.id.id_item_select);
		String path = getItem(position);
		// The tag holds the path already loaded into a recycled view, so scrolling back does not
		// reload the same picture.
		if (!path.equals(imageIv.getTag())) {
			imageIv.setTag(path);
			bitmapUtils.display(imageIv, path);
		}
		if (mSelected.contains(path)) {
			selectIv.setImageResource(R.drawable.pictures_selected);
			// Alpha 0x77 lays roughly 47% black over a chosen picture.
			imageIv.setColorFilter(Color.parseColor("#77000000"));
		} else {
			selectIv.setImageResource(R.drawable.picture_unselected);
			imageIv.setColorFilter(null);
		}
		return convertView;
	}
}
