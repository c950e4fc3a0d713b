package com.dormerex.weituji.myorder;

import java.util.List;

/**
 * One order of the order list (order/order_list), parsed by Gson; field names are the JSON keys.
 * The amounts are only shown, so they are kept as the server writes them.
 */
public class Order {

	private String order_id;// 订单编号
	private String createtime;// 下单时间
	private String payed;// 已付金额
	private int goods_count;// 商品数量
	private int order_type;// 订单类型，1表示补录
	private String final_amount;// 订单金额
	/**
	 * Stays 0 if the key is absent, which is neither of the two listed ways.
	 */
	private int zhifu;// 支付方式：1 支付宝，2 代支付
	/**
	 * Gson leaves 0 when the key is absent, so a reply without pay_status reads as unpaid.
	 */
	private int pay_status;// 1 已支付，0 未支付
	/**
	 * Read with size() by the adapters, so the server must send [] rather than leave it out.
	 */
	private List<OrderItem> order_item;

	public String getOrder_id() {
		return order_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPayed() {
		return payed;
	}

	public int getGoods_count() {
		return goods_count;
	}

	public int getOrder_type() {
		return order_type;
	}

	public String getFinal_amount() {
		return final_amount;
	}

	public int getZhifu() {
		return zhifu;
	}

	public int getPay_status() {
		return pay_status;
	}

	public List<OrderItem> getOrder_item() {
		return order_item;
	}
}
