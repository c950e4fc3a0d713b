package com.dormerex.weituji.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;

import java.util.List;

/**
 * The regions to choose from (provinces, a province's cities or a city's districts), one name a
 * row.
 */
public class AddressAdapter extends BaseListAdapter<AddressItem> {

	public AddressAdapter(Context context, List<AddressItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the layout is inflated only once per row view.
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.list_item_address, null);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.tv_address_name);
		// Set on every call, so a reused row never keeps the previous region's name.
		nameTv.setText(getItem(position).getLocal_name());
		return convertView;
	}
}
