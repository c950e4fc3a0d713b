package com.dormerex.weituji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.dormerex.weituji.model.CartModel;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * Cart rows: name (with the row's tick), spec, price, number and picture. The ticks are kept by
 * position in a map that holds a key for every row, as ShoppingCartFragment reads it; a tick
 * tells the fragment through ICallBack1 so that it redraws the total.
 * The + / − buttons and the bin (cart/update_cart, cart/del_cart) are filled in by the issue
 * "Cart, order confirmation, payment, my orders and order details".
 */
public class CartAdapter extends BaseListAdapter<CartModel.GoodsListModel> {

	/** Told when a row's tick changes. */
	public interface ICallBack1 {
		void commentHide();
	}

	private ICallBack1 callBack;
	private BitmapUtils bitmapUtils;
	private HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();

	public CartAdapter(Context context, List<CartModel.GoodsListModel> list,
			ICallBack1 callBack) {
		super(context, list);
		this.callBack = callBack;
		bitmapUtils = new BitmapUtils(context);
		clearChecked();
	}

	public void setList(List<CartModel.GoodsListModel> list) {
		m_list = list;
	}

	/** The tick of each row, keyed by position 0 to size-1. */
	public HashMap<Integer, Boolean> getChecked() {
		return checked;
	}

	/** Unticks every row. */
	public void clearChecked() {
		setAllChecked(false);
	}

	/** Ticks every row. */
	public void allChecked() {
		setAllChecked(true);
	}

	private void setAllChecked(boolean value) {
		checked.clear();
		for (int i = 0; i < m_list.size(); i++) {
			checked.put(i, value);
		}
	}

	class Holder {
		@ViewInject(R.id.ctv_goods)
		CheckedTextView goodsCtv;// 勾选 + 商品名
		@ViewInject(R.id.tv_spec)
		TextView specTv;// 规格名
		@ViewInject(R.id.tv_attribute)
		TextView attributeTv;// 规格值
		@ViewInject(R.id.tv_tag_price)
		TextView priceTv;// 单价
		@ViewInject(R.id.tv_shopping_num)
		TextView numTv;// 数量
		@ViewInject(R.id.iv_photo)
		ImageView picIv;// 图片
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = m_inflater.inflate(R.layout.list_item_cart, null);
			holder = new Holder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CartModel.GoodsListModel item = getItem(position);
		holder.goodsCtv.setText(item.getName());
		holder.goodsCtv.setChecked(Boolean.TRUE.equals(checked.get(position)));
		holder.goodsCtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckedTextView ctv = (CheckedTextView) v;
				ctv.toggle();
				checked.put(position, ctv.isChecked());
				callBack.commentHide();
			}
		});
		holder.specTv.setText(item.getSpec_name());
		holder.attributeTv.setText(item.getSpec_value());
		holder.priceTv.setText("¥" + item.getFinal_price());
		holder.numTv.setText("" + item.getGoods_number());
		bitmapUtils.display(holder.picIv, item.getPic());
		return convertView;
	}
}
