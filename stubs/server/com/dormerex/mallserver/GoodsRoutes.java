/* Stand-in for the mall server the app talks to, which cannot be had: its goods endpoints. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;

/** The goods list (MoreActivity) and a goods' page (GoodsDetailActivity). */
public class GoodsRoutes implements Routes {

	/** Goods in one page of goods/get_goods_list. */
	private static final int PAGE_SIZE = 20;

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("goods/get_goods_list", this::goodsList);
		server.route("goods/goods_info", this::goodsInfo);
	}

	/**
	 * {cat_id, keyword, lastdownid, is_promote, is_hot} → {goods:[{goods_id, name, thumbnail_pic,
	 * mktprice, price, tuijian, news}]}: the goods by id, from the first one after lastdownid (0
	 * for the first page).
	 */
	private Reply goodsList(Request request) {
		int lastDownId = request.integer("lastdownid", 0);
		JsonArray list = new JsonArray();
		for (Store.Goods g : store.goods()) {
			if (g.goods_id > lastDownId && list.size() < PAGE_SIZE) {
				list.add(Reply.object("goods_id", g.goods_id, "name", g.name, "thumbnail_pic", g.thumbnail_pic,
						"mktprice", g.mktprice, "price", g.price, "tuijian", g.tuijian, "news", g.news));
			}
		}
		return Reply.fields("goods", list);
	}

	/** {goods_id, member_id} → the goods with its specs, or {status: 0, msg}. */
	private Reply goodsInfo(Request request) {
		Store.Goods goods = store.goods(request.integer("goods_id", 0));
		if (goods == null) {
			return Reply.fields("status", 0, "msg", "商品不存在");
		}
		return Reply.json(goods);
	}
}
