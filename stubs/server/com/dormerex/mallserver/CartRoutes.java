/* Stand-in for the mall server the app talks to, which cannot be had: its cart endpoints. */
package com.dormerex.mallserver;

/** Adding to the cart (GoodsDetailActivity, IdentifyPhotoActivity). */
public class CartRoutes implements Routes {

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("cart/add_cart", this::addCart);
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
}
