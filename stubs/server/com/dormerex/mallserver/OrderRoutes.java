/* Stand-in for the mall server the app talks to, which cannot be had: its order endpoints. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * My orders (MyOrderActivity with OrderAdapter and OrderItemAdapter) and an order's details
 * (OrderDetailActivity). The orders are made by cart/create_order; app/update_order marks one
 * paid. Nothing here ships an order: only the seed has shipped ones.
 */
public class OrderRoutes implements Routes {

	/** Orders in one page of order/order_list. */
	private static final int PAGE_SIZE = 20;
	/** order/order_list's status for every order; the others are the orders' own status codes. */
	private static final int ALL = 0;

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("order/order_list", this::orderList);
		server.route("app/my_order_list", this::orderList);
		server.route("order/order_info", this::orderInfo);
		server.route("order/del_order", this::delOrder);
		server.route("app/update_order", this::updateOrder);
	}

	/** An amount as the orders show it: "12.50". */
	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * {member_id, page, status: 0 all, 2 待付款, 1 待发货, 3 待收货} → [{order_id, createtime, status,
	 * pay_status, zhifu, order_type, payed, final_amount, goods_count, order_item:[{goods_id,
	 * goods_name, goods_image, spec_value, goods_price, goods_num, num, price}]}]: the member's
	 * orders of that status, newest first, PAGE_SIZE a page from page 1; [] for an unknown member.
	 */
	private Reply orderList(Request request) {
		int status = request.integer("status", ALL);
		int page = Math.max(1, request.integer("page", 1));
		JsonArray list = new JsonArray();
		int skip = (page - 1) * PAGE_SIZE;
		for (Store.Order order : store.orders(request.integer("member_id", 0))) {
			if (status != ALL && order.status != status) {
				continue;
			}
			if (skip > 0) {
				skip--;
			} else if (list.size() < PAGE_SIZE) {
				list.add(Reply.object("order_id", String.valueOf(order.order_id), "createtime", order.createtime,
						"status", order.status, "pay_status", order.pay_status, "zhifu", order.zhifu, "order_type", order.order_type,
						"payed", money(order.payed()), "final_amount", money(order.finalAmount()),
						"goods_count", order.goodsCount(), "order_item", items(order)));
			}
		}
		return Reply.json(list);
	}

	/**
	 * {order_id} → {order_id, createtime, status, pay_status, pay_name, ship_name, ship_addr,
	 * ship_mobile, order_wuliu_company, order_wuliu, ship_fee: "10", goods_count, total_amount,
	 * items:[as in the list], pics:[{img_url}]}, or {status: 0, msg}. total_amount is what is paid
	 * for the goods (their price less the points' money), so that with ship_fee it makes the
	 * order's amount.
	 */
	private Reply orderInfo(Request request) {
		Store.Order order = store.order(request.integer("order_id", 0));
		if (order == null) {
			return Reply.fields("status", 0, "msg", "订单不存在");
		}
		JsonArray pics = new JsonArray();
		for (String url : order.pics) {
			pics.add(Reply.object("img_url", url));
		}
		return Reply.fields("order_id", String.valueOf(order.order_id), "createtime", order.createtime,
				"status", order.status, "pay_status", order.pay_status,
				"pay_name", order.zhifu == 1 ? "支付宝" : "微信", "ship_name", order.ship_name,
				"ship_addr", order.ship_addr, "ship_mobile", order.ship_mobile,
				"order_wuliu_company", order.order_wuliu_company, "order_wuliu", order.order_wuliu,
				"ship_fee", order.ship_fee.toPlainString(), "goods_count", order.goodsCount(),
				"total_amount", order.goodsPayable(), "items", items(order), "pics", pics);
	}

	/**
	 * {member_id, order_id} → {status: 1, msg}, or {status: 0, msg}: the member's unpaid order
	 * goes, and the points it used go back to the member. A paid order stays.
	 */
	private Reply delOrder(Request request) {
		Store.Order order = memberOrder(request);
		if (order == null) {
			return Reply.fields("status", 0, "msg", "订单不存在");
		}
		if (order.pay_status == 1) {
			return Reply.fields("status", 0, "msg", "已付款的订单不能删除");
		}
		store.removeOrder(order.order_id);
		store.user(order.uid).member_integral += order.integral;
		return Reply.fields("status", 1, "msg", "订单已删除");
	}

	/** {member_id, order_id} → {status: 1, msg}, or {status: 0, msg}: the unpaid order is paid, and waits to be shipped. */
	private Reply updateOrder(Request request) {
		Store.Order order = memberOrder(request);
		if (order == null) {
			return Reply.fields("status", 0, "msg", "订单不存在");
		}
		if (order.pay_status == 1) {
			return Reply.fields("status", 0, "msg", "订单已付款");
		}
		order.pay_status = 1;
		order.status = Store.Order.STATUS_PAID;
		return Reply.fields("status", 1, "msg", "付款成功");
	}

	/** The order of order_id when it is member_id's, or null. */
	private Store.Order memberOrder(Request request) {
		Store.Order order = store.order(request.integer("order_id", 0));
		return order != null && order.uid == request.integer("member_id", 0) ? order : null;
	}

	private static JsonArray items(Store.Order order) {
		JsonArray items = new JsonArray();
		for (Store.OrderItem item : order.items) {
			items.add(Reply.object("goods_id", item.goods_id, "goods_name", item.goods_name,
					"goods_image", item.goods_image, "spec_value", item.spec_value, "goods_price", item.goods_price,
					"goods_num", item.goods_num, "num", item.goods_num,
					"price", money(BigDecimal.valueOf(item.goods_price))));
		}
		return items;
	}
}
