package com.dormerex.weituji.myorder;

/**
 * One goods line of an order (order_item in the order list, items in order_info), parsed by
 * Gson; field names are the JSON keys.
 */
public class OrderItem {

	/** An int, because GoodsDetailActivity reads the "goods_id" extra with getIntExtra. */
	private int goods_id;
	private String goods_name;
	private String goods_image;// 商品图片 URL
	private int goods_num;// 商品数量
	/** A number, because the totals add it up. */
	private float goods_price;
	/**
	 * Gson leaves num at 0 when the key is absent, so a missing num falls back to goods_num.
	 */
	private int num;// 购买数量；为0时显示 goods_num
	private String price;// 显示的价格

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public float getGoods_price() {
		return goods_price;
	}

	public int getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
