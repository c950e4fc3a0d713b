package com.dormerex.weituji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.dormerex.weituji.model.AddressModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * The user's receiving addresses: name, phone, and region with street, one row each.
 * The row's edit (iv_edit_addr) and delete (iv_del_addr) buttons are filled in by the issue
 * "Delivery addresses: list, add, edit, delete, choose a region, pick one for an order".
 */
public class AddressAapter extends BaseListAdapter<AddressModel> {

	public AddressAapter(Context context, List<AddressModel> list) {
		super(context, list);
	}

	class Holder {
		@ViewInject(R.id.tv_name_addr)
		TextView nameTv;// 收货人
		@ViewInject(R.id.tv_tel_addr)
		TextView telTv;// 电话
		@ViewInject(R.id.tv_detail_addr)
		TextView detailTv;// 省市区 + 详细地址
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.list_item_user_address, null);
			holder = new Holder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AddressModel item = getItem(position);
		holder.nameTv.setText(item.getName());
		holder.telTv.setText(item.getPhone());
		holder.detailTv.setText(item.getAddress() + " " + item.getAddr());
		return convertView;
	}
}
