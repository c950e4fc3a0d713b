package com.dormerex.weituji.publish_content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.basepublic.selectphotos.MyAdapter;
import com.dormerex.weituji.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Grid of the chosen photos (file paths or URLs). An empty path "" is the add cell. In mode 1
 * (editing) each photo has a delete button, which drops it from the grid and from the picker's
 * list for the goods, and tells the caller the new number of cells; mode 2 only shows them.
 */
public class SelectedImgAdapter extends BaseListAdapter<String> {

	/** Told the number of cells, the add cell included, after a photo is removed. */
	public interface Callback {
		void setNum(int num);
	}

	private Callback callback;
	private int mode;
	/**
	 * The key passed to MyAdapter.selectedFor, naming the picker list that a delete also updates.
	 */
	private int goods_id;
	private BitmapUtils bitmapUtils;

	public SelectedImgAdapter(Context context, List<String> list, Callback callback,
			int mode, int goods_id) {
		super(context, list);
		this.callback = callback;
		this.mode = mode;
		this.goods_id = goods_id;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.fragment_public_list_item, null);
		}
		ImageView imgIv = (ImageView) convertView.findViewById(R.id.iv_public_list_item);
		ImageView deleteIv = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
		final String path = getItem(position);
		// The add cell never gets a delete button, in either mode.
		if (path.equals("")) {
			// Drops a photo still loading into this (reused) cell, then shows the add cell.
			bitmapUtils.display(imgIv, "");
			imgIv.setImageResource(R.drawable.icon_addpic_unfocused);
			deleteIv.setVisibility(View.GONE);
			return convertView;
		}
		bitmapUtils.display(imgIv, path);
		if (mode == 1) {
			deleteIv.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this cell's path, so a recycled cell never
			// deletes the photo it showed before.
			deleteIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					remove(path);
				}
			});
		} else {
			// Hidden in every mode but 1, which also clears the button on a recycled cell.
			deleteIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void remove(String path) {
		// Removes by value, so if the same path appears twice, only the first goes.
		m_list.remove(path);
		List<String> picked = MyAdapter.selectedFor(goods_id);
		// selectedFor may give null. Then only the grid changes.
		if (picked != null) {
			picked.remove(path);
		}
		// Removing a photo always frees a slot, so the add cell comes back if the grid was full.
		if (!m_list.contains("")) {
			m_list.add("");
		}
		notifyDataSetChanged();
		// Called after the refresh with the count including the add cell: three photos plus the
		// add cell give 4.
		callback.setNum(m_list.size());
	}
}
