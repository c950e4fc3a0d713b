/* Stand-in for the mall server the app talks to, which cannot be had: its cart endpoints. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Adding to the cart (GoodsDetailActivity, IdentifyPhotoActivity), the cart (ShoppingCartFragment,
 * CartAdapter), and checking out (ConfirmOrderActivity): cart/post_cart shows the chosen rows and
 * keeps them as the user's checkout, and cart/create_order orders that checkout.
 */
public class CartRoutes implements Routes {

	/** The delivery fee of every order, in yuan. */
	public static final int SHIP_FEE = 10;

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("cart/add_cart", this::addCart);
		server.route("cart/mycart", this::myCart);
		server.route("cart/update_cart", this::updateCart);
		server.route("cart/del_cart", this::delCart);
		server.route("cart/post_cart", this::postCart);
		server.route("cart/create_order", this::createOrder);
	}

	/**
	 * {uid, goods_id, goods_number, type, img_ids: "3,4", spec_value | remark} → {status: 1, msg,
	 * cart_id}, or {status: 0, msg}. Without spec_value, a spec value whose text is the remark (the
	 * ID photo's "1 寸") is taken, spaces aside; with neither, the row has the goods' price.
	 */
	private Reply addCart(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "请先登录");
		}
		Store.Goods goods = store.goods(request.integer("goods_id", 0));
		if (goods == null) {
			return Reply.fields("status", 0, "msg", "商品不存在");
		}
		int number = request.integer("goods_number", 0);
		if (number < 1) {
			return Reply.fields("status", 0, "msg", "请选择数量");
		}
		Store.CartItem item = new Store.CartItem();
		item.uid = user.id;
		item.goods_id = goods.goods_id;
		item.name = goods.name;
		item.pic = goods.thumbnail_pic;
		item.mktprice = goods.mktprice;
		item.price = goods.price;
		item.goods_number = number;
		item.type = request.integer("type", 1);
		item.remark = request.string("remark");

		String specValue = request.string("spec_value");
		Store.Spec spec = null;
		Store.SpecValue value = null;
		if (specValue != null && !specValue.isEmpty()) {
			int id = request.integer("spec_value", 0);
			spec = goods.specOf(id);
			if (spec == null) {
				return Reply.fields("status", 0, "msg", "规格不存在");
			}
			value = spec.value(id);
		} else if (item.remark != null) {
			String remark = item.remark.replaceAll("\\s", "");
			for (Store.Spec s : goods.specs) {
				for (Store.SpecValue v : s.spec_values) {
					if (value == null && v.spec_value.replaceAll("\\s", "").equals(remark)) {
						spec = s;
						value = v;
					}
				}
			}
		}
		if (value != null) {
			item.spec_value_id = value.spec_value_id;
			item.spec_name = spec.spec_name;
			item.spec_value = value.spec_value;
			item.price = value.spec_price;
		}

		String imgIds = request.string("img_ids");
		if (imgIds != null) {
			for (String part : imgIds.split(",")) {
				String id = part.trim();
				if (id.isEmpty()) {
					continue;
				}
				Store.Image image = id.matches("\\d{1,9}") ? store.image(Integer.parseInt(id)) : null;
				if (image == null) {
					return Reply.fields("status", 0, "msg", "图片不存在");
				}
				item.img_ids.add(image.img_id);
			}
		}
		store.addCart(item);
		return Reply.fields("status", 1, "msg", "加入购物车成功", "cart_id", item.cart_id);
	}

	/**
	 * {uid} → {goods_list:[{cart_id, goods_id, name, pic, final_price, goods_price, sales_price,
	 * mktprice, goods_number, spec_name, spec_value, remark, cart_imgs:[{img_id, img_url}]}],
	 * total_price, total_nprice} (the rows added to the cart, oldest first; the 立即购买 rows are not
	 * in the cart; totals at the price and at market price), or {status: 0, msg}.
	 */
	private Reply myCart(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "请先登录");
		}
		JsonArray list = new JsonArray();
		int total = 0;
		int marketTotal = 0;
		for (Store.CartItem item : store.carts()) {
			if (item.uid != user.id || item.type == 2) {
				continue;
			}
			JsonArray imgs = new JsonArray();
			for (int imgId : item.img_ids) {
				imgs.add(Reply.object("img_id", imgId, "img_url", store.image(imgId).url));
			}
			list.add(Reply.object("cart_id", item.cart_id, "goods_id", item.goods_id, "name", item.name,
					"pic", item.pic, "final_price", item.price, "goods_price", item.price, "sales_price", item.price,
					"mktprice", item.mktprice, "goods_number", item.goods_number, "spec_name", item.spec_name,
					"spec_value", item.spec_value, "remark", item.remark, "cart_imgs", imgs));
			total += item.price * item.goods_number;
			marketTotal += item.mktprice * item.goods_number;
		}
		return Reply.fields("goods_list", list, "total_price", total, "total_nprice", marketTotal);
	}

	/** {uid, cart_id, goods_number} → {status: 1, msg}, or {status: 0, msg}: the row's number becomes goods_number. */
	private Reply updateCart(Request request) {
		Store.CartItem item = store.cart(request.integer("cart_id", 0));
		if (item == null || item.uid != request.integer("uid", 0)) {
			return Reply.fields("status", 0, "msg", "购物车商品不存在");
		}
		int number = request.integer("goods_number", 0);
		if (number < 1) {
			return Reply.fields("status", 0, "msg", "数量不能少于 1");
		}
		item.goods_number = number;
		return Reply.fields("status", 1, "msg", "修改成功");
	}

	/** {uid, cart_id: "12" or "12,15"} → {status: 1, msg}, or {status: 0, msg} (then none is removed). */
	private Reply delCart(Request request) {
		List<Store.CartItem> rows = rowsOf(request.integer("uid", 0), request.string("cart_id"));
		if (rows == null) {
			return Reply.fields("status", 0, "msg", "购物车商品不存在");
		}
		for (Store.CartItem item : rows) {
			store.removeCart(item.cart_id);
		}
		return Reply.fields("status", 1, "msg", "删除成功");
	}

	/**
	 * {uid, cart_id: "12,15"} → {goods_list:[{cart_id, goods_id, name, pic, final_price,
	 * goods_price, num, spec_name, spec_value}], goods_count, order_price, order_nprice, ship_fee,
	 * member_integral, use_integral, use_integral_money[, default_address:{id, name, phone,
	 * address, addr}]}, or {status: 0, msg}. The rows become the user's checkout. use_integral is
	 * what of the user's points may go to this order (whole yuan of it, at most the goods' price);
	 * use_integral_money is its money. Without any address there is no default_address.
	 */
	private Reply postCart(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "请先登录");
		}
		List<Store.CartItem> rows = rowsOf(user.id, request.string("cart_id"));
		if (rows == null) {
			return Reply.fields("status", 0, "msg", "请选择结算的商品");
		}
		List<Integer> ids = new ArrayList<Integer>();
		JsonArray list = new JsonArray();
		int count = 0;
		int price = 0;
		int marketPrice = 0;
		for (Store.CartItem item : rows) {
			ids.add(item.cart_id);
			list.add(Reply.object("cart_id", item.cart_id, "goods_id", item.goods_id, "name", item.name,
					"pic", item.pic, "final_price", item.price, "goods_price", item.price, "num", item.goods_number,
					"spec_name", item.spec_name, "spec_value", item.spec_value));
			count += item.goods_number;
			price += item.price * item.goods_number;
			marketPrice += item.mktprice * item.goods_number;
		}
		store.setCheckout(user.id, ids);
		int usableMoney = Math.min(user.member_integral / Store.POINTS_PER_YUAN, price);
		JsonObject reply = Reply.object("goods_list", list, "goods_count", count, "order_price", price,
				"order_nprice", marketPrice, "ship_fee", SHIP_FEE, "member_integral", user.member_integral,
				"use_integral", usableMoney * Store.POINTS_PER_YUAN, "use_integral_money", usableMoney);
		Store.Address address = store.defaultAddress(user.id);
		if (address != null) {
			reply.add("default_address", Reply.object("id", address.id, "name", address.name, "phone",
					address.phone, "address", store.fullAddress(address), "addr", address.addr));
		}
		return Reply.json(reply);
	}

	/**
	 * {uid, address_id, shipping_id, coupon_id, use_money, integral, payment_id: 1 支付宝 | 2 微信}
	 * → {status: 1, message, order_id, final_amount}, or {status: 0, message}. Orders the rows of
	 * the user's last cart/post_cart that are still in the cart, to the address, unpaid: the goods
	 * and the fee, less integral points (100 to ¥1, no more than the user has nor than the goods
	 * cost), which leave the user. The rows leave the cart; their photos go with the order.
	 */
	private Reply createOrder(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "message", "请先登录");
		}
		List<Store.CartItem> rows = new ArrayList<Store.CartItem>();
		for (int cartId : store.checkout(user.id)) {
			Store.CartItem item = store.cart(cartId);
			if (item != null && item.uid == user.id) {
				rows.add(item);
			}
		}
		if (rows.isEmpty()) {
			return Reply.fields("status", 0, "message", "请选择结算的商品");
		}
		Store.Address address = store.address(request.integer("address_id", 0));
		if (address == null || address.uid != user.id) {
			return Reply.fields("status", 0, "message", "请选择收货地址");
		}
		int payment = request.integer("payment_id", 0);
		if (payment != 1 && payment != 2) {
			return Reply.fields("status", 0, "message", "请选择支付方式");
		}
		int points = request.integer("integral", 0);
		if (points < 0 || points > user.member_integral) {
			return Reply.fields("status", 0, "message", "积分不足");
		}

		Store.Order order = new Store.Order();
		order.uid = user.id;
		order.createtime = Store.now();
		order.status = Store.Order.STATUS_UNPAID;
		order.pay_status = 0;
		order.zhifu = payment;
		order.ship_name = address.name;
		order.ship_addr = store.fullAddress(address);
		order.ship_mobile = address.phone;
		order.ship_fee = BigDecimal.valueOf(SHIP_FEE);
		Set<Integer> imgIds = new LinkedHashSet<Integer>();
		for (Store.CartItem row : rows) {
			Store.OrderItem item = new Store.OrderItem();
			item.goods_id = row.goods_id;
			item.goods_name = row.name;
			item.goods_image = row.pic;
			item.spec_value = row.spec_value;
			item.goods_price = row.price;
			item.goods_num = row.goods_number;
			order.items.add(item);
			order.goods_amount += row.price * row.goods_number;
			imgIds.addAll(row.img_ids);
		}
		if (points > order.goods_amount * Store.POINTS_PER_YUAN) {
			return Reply.fields("status", 0, "message", "积分超出可抵金额");
		}
		order.integral = points;
		for (int imgId : imgIds) {
			order.pics.add(store.image(imgId).url);
		}
		store.addOrder(order);
		user.member_integral -= points;
		for (Store.CartItem row : rows) {
			store.removeCart(row.cart_id);
		}
		store.setCheckout(user.id, new ArrayList<Integer>());
		return Reply.fields("status", 1, "message", "订单提交成功", "order_id", String.valueOf(order.order_id),
				"final_amount", OrderRoutes.money(order.finalAmount()));
	}

	/**
	 * The user's rows of a "12,15" list, in its order, repeats once; null when the list names none,
	 * or a row that is not the user's.
	 */
	private List<Store.CartItem> rowsOf(int uid, String cartIds) {
		if (cartIds == null) {
			return null;
		}
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (String part : cartIds.split(",")) {
			String id = part.trim();
			if (id.isEmpty()) {
				continue;
			}
			if (!id.matches("\\d{1,9}")) {
				return null;
			}
			ids.add(Integer.parseInt(id));
		}
		List<Store.CartItem> rows = new ArrayList<Store.CartItem>();
		for (int id : ids) {
			Store.CartItem item = store.cart(id);
			if (item == null || item.uid != uid) {
				return null;
			}
			rows.add(item);
		}
		return rows.isEmpty() ? null : rows;
	}
}
