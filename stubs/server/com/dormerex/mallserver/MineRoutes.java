/* Stand-in for the mall server the app talks to, which cannot be had: the endpoints of 我的 and its screens. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * The user's profile (MineFragment, PersonalInfomationActivity, MyPointsActivity), their
 * favourites (MyCollectionActivity), the 联系我们 text (AboutUsActivity) and feedback
 * (FeedBackActivity). Feedback replies carry {@code errormess}, which FeedBackActivity reads.
 */
public class MineRoutes implements Routes {

	private static final String MALE = "男";
	private static final String FEMALE = "女";

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("user/userinfo", this::userInfo);
		server.route("user/userinfo_save", this::userInfoSave);
		server.route("user/myfavorite", this::myFavorite);
		server.route("index/contact_us", this::contactUs);
		server.route("index/add_opinion", this::addOpinion);
	}

	/**
	 * {uid} → {uid, name, touxiang, sex, birthday, mobile, member_integral, integral_intro}, or
	 * {status: 0, msg}. name is the nickname (the username when none is set); touxiang, sex and
	 * birthday are "" when the user has none; integral_intro tells what the points are for and
	 * what the user's are worth.
	 */
	private Reply userInfo(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "用户不存在");
		}
		return Reply.fields("uid", user.id, "name", user.nickname(), "touxiang", Reply.orEmpty(user.touxiang),
				"sex", Reply.orEmpty(user.sex), "birthday", Reply.orEmpty(user.birthday), "mobile", Reply.orEmpty(user.phone),
				"member_integral", user.member_integral, "integral_intro", pointsIntro(user));
	}

	/** What the points do (as cart/create_order and order/del_order use them) and what the user's are worth. */
	private static String pointsIntro(Store.User user) {
		return "提交订单时可用积分抵扣商品金额，" + Store.POINTS_PER_YUAN + " 积分抵 ¥1，最多抵扣商品金额；"
				+ "删除未付款的订单时，用掉的积分退回。您的 " + user.member_integral + " 积分可抵 ¥"
				+ OrderRoutes.money(Store.pointsMoney(user.member_integral)) + "。";
	}

	/**
	 * {uid, name[, sex: 男 | 女, birthday: yyyy-MM-dd]} → {status: 1, msg}, or {status: 0, msg}:
	 * the fields given are stored (the name trimmed); nothing is stored when one is wrong.
	 */
	private Reply userInfoSave(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "用户不存在");
		}
		String name = request.string("name");
		String sex = request.string("sex");
		String birthday = request.string("birthday");
		if (name == null && sex == null && birthday == null) {
			return Reply.fields("status", 0, "msg", "没有要保存的内容");
		}
		if (name != null && name.trim().isEmpty()) {
			return Reply.fields("status", 0, "msg", "昵称不能为空");
		}
		if (sex != null && !MALE.equals(sex) && !FEMALE.equals(sex)) {
			return Reply.fields("status", 0, "msg", "性别只能是男或女");
		}
		if (birthday != null) {
			try {
				if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
					return Reply.fields("status", 0, "msg", "生日不能晚于今天");
				}
			} catch (DateTimeParseException e) {
				return Reply.fields("status", 0, "msg", "生日格式不正确");
			}
		}
		if (name != null) {
			user.name = name.trim();
		}
		if (sex != null) {
			user.sex = sex;
		}
		if (birthday != null) {
			user.birthday = birthday;
		}
		return Reply.fields("status", 1, "msg", "保存成功");
	}

	/**
	 * {uid} → [{fav_id, goods_id, name, thumbnail_pic, price: "2.00", mktprice, add_time}]: the
	 * user's favourite goods, oldest first; [] for an unknown user.
	 */
	private Reply myFavorite(Request request) {
		JsonArray list = new JsonArray();
		for (Store.Favorite f : store.favorites(request.integer("uid", 0))) {
			Store.Goods g = store.goods(f.goods_id);
			if (g != null) {
				list.add(Reply.object("fav_id", f.fav_id, "goods_id", g.goods_id, "name", g.name,
						"thumbnail_pic", g.thumbnail_pic, "price", OrderRoutes.money(BigDecimal.valueOf(g.price)),
						"mktprice", g.mktprice, "add_time", f.add_time));
			}
		}
		return Reply.json(list);
	}

	/** (nothing) → {title, content}: the 联系我们 title and its HTML text. */
	private Reply contactUs(Request request) {
		Store.Contact contact = store.contact();
		return Reply.fields("title", Reply.orEmpty(contact.title), "content", Reply.orEmpty(contact.content));
	}

	/**
	 * {uid, opinion} → {status: 1, errormess: ""}, or {status: 0, errormess}: the feedback (trimmed)
	 * is kept with its user and time.
	 */
	private Reply addOpinion(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "errormess", "请先登录");
		}
		String text = request.string("opinion");
		if (text == null || text.trim().isEmpty()) {
			return Reply.fields("status", 0, "errormess", "输入内容不能为空");
		}
		Store.Opinion opinion = new Store.Opinion();
		opinion.uid = user.id;
		opinion.opinion = text.trim();
		opinion.add_time = Store.now();
		store.addOpinion(opinion);
		return Reply.fields("status", 1, "errormess", "");
	}

}
