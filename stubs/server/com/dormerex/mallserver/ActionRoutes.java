/* Stand-in for the mall server the app talks to, which cannot be had: its activity endpoints and direct purchase. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * The activities (活动: ActionActivity with ActionActivityAdapter, ActionDetailActivity) and a
 * direct or group purchase (ActivityShoppingBalance).
 */
public class ActionRoutes implements Routes {

	private static final int PAGE_SIZE = 10;

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("activities/get_activities_list", this::activitiesList);
		server.route("activities/activities_info", this::activitiesInfo);
		server.route("app/buy", this::buy);
	}

	/**
	 * {lastdownid: the page, 1 for the first} → [{id: "1", name, pic, price, start_time,
	 * end_time}]: PAGE_SIZE activities a page, in seed order; [] without a page.
	 */
	private Reply activitiesList(Request request) {
		int page = request.integer("lastdownid", 0);
		JsonArray list = new JsonArray();
		List<Store.Action> actions = store.actions();
		int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), actions.size());
		int to = page < 1 ? from : Math.min(from + PAGE_SIZE, actions.size());
		for (Store.Action a : actions.subList(from, to)) {
			list.add(Reply.object("id", String.valueOf(a.id), "name", a.name, "pic", a.pic, "price", a.price,
					"start_time", a.start_time, "end_time", a.end_time));
		}
		return Reply.json(list);
	}

	/** {id} → {id, name, pic, price, start_time, end_time, intro}, or {status: 0, msg}. */
	private Reply activitiesInfo(Request request) {
		Store.Action a = store.action(request.integer("id", 0));
		if (a == null) {
			return Reply.fields("status", 0, "msg", "活动不存在");
		}
		return Reply.fields("id", String.valueOf(a.id), "name", a.name, "pic", a.pic, "price", a.price,
				"start_time", a.start_time, "end_time", a.end_time, "intro", a.intro);
	}

	/**
	 * {uid, goods_id, goods_number[, group_id]} → {status: 1, msg}, or {status: 0, msg}: the
	 * purchase is kept with its user, goods, number, group and time.
	 */
	private Reply buy(Request request) {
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
		Store.Purchase purchase = new Store.Purchase();
		purchase.uid = user.id;
		purchase.goods_id = goods.goods_id;
		purchase.goods_number = number;
		String group = request.string("group_id");
		purchase.group_id = group == null || group.isEmpty() ? null : group;
		purchase.add_time = Store.now();
		store.addPurchase(purchase);
		return Reply.fields("status", 1, "msg", "购买成功");
	}
}
