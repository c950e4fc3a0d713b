/* Stand-in for the mall server the app talks to, which cannot be had: the data it keeps in memory. */
package com.dormerex.mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, loaded from the seed file seed.json (a test resource) at start and changed by
 * the requests. Each section of the seed ("users", "goods", "regions", "addresses", "orders",
 * "posts", "favorites", "activities", "contact") is read here into its own collection; uploaded
 * images, cart rows, feedback and purchases live only in memory.
 */
public class Store {

	/** A mall account. */
	public static class User {
		public int id;
		public String username;
		public String password;
		public String phone;
		public String address;
		public String company;
		public String tuijianren;
		/** The member's points (积分); {@link #POINTS_PER_YUAN} of them are worth ¥1 off an order. */
		public int member_integral;
		/** The avatar's URL (头像), or null when the user has none. */
		public String touxiang;
		/** The nickname (昵称), or null when the user has set none: then the username stands for it. */
		public String name;
		/** "男" or "女", or null when not given. */
		public String sex;
		/** yyyy-MM-dd, or null when not given. */
		public String birthday;

		/** The name the user goes by: the nickname, else the username. */
		public String nickname() {
			return name == null || name.isEmpty() ? username : name;
		}
	}

	/** A goods a user keeps among the favourites (我的收藏). */
	public static class Favorite {
		public int fav_id;
		public int uid;
		public int goods_id;
		/** yyyy-MM-dd HH:mm:ss */
		public String add_time;
	}

	/** An activity (活动) of the mall: a promotion with its picture, price and dates. */
	public static class Action {
		public int id;
		public String name;
		/** A picture URL on the server: http://shop.example:1515/images/action1.png. */
		public String pic;
		/** The activity's price, "39.90". */
		public String price;
		/** yyyy.MM.dd */
		public String start_time;
		public String end_time;
		/** Plain text. */
		public String intro;
	}

	/** The 联系我们 text: a title and an HTML body. */
	public static class Contact {
		public String title;
		public String content;
	}

	/** A user's feedback (帮助反馈). */
	public static class Opinion {
		public int id;
		public int uid;
		public String opinion;
		/** yyyy-MM-dd HH:mm:ss */
		public String add_time;
	}

	/** A direct or group purchase (app/buy). */
	public static class Purchase {
		public int id;
		public int uid;
		public int goods_id;
		public int goods_number;
		/** The group (团购) it was bought in, as sent; null when none. */
		public String group_id;
		/** yyyy-MM-dd HH:mm:ss */
		public String add_time;
	}

	/** A place of the region tree (province, city, area), as the address's region ids name it. */
	public static class Region {
		public int region_id;
		/** 0 for a province. */
		public int p_region_id;
		public String local_name;
	}

	/** A delivery address of a user. */
	public static class Address {
		public int id;
		public int uid;
		public String name;
		public String phone;
		/** Region ids of the province, the city and the area. */
		public int province;
		public int city;
		public int area;
		/** The street and house. */
		public String addr;
		/** 1 for the user's default address. */
		public int is_default;
	}

	/**
	 * An order (cart/create_order), with its goods, the photos of its cart rows and a copy of the
	 * address it goes to. Its status is one of the codes MyOrderActivity's tabs filter by.
	 */
	public static class Order {
		/** Not paid yet (待付款). */
		public static final int STATUS_UNPAID = 2;
		/** Paid, waiting to be shipped (待发货). */
		public static final int STATUS_PAID = 1;
		/** Shipped, waiting to be received (待收货). */
		public static final int STATUS_SHIPPED = 3;

		public int order_id;
		public int uid;
		/** yyyy-MM-dd HH:mm:ss */
		public String createtime;
		public int status;
		/** 1 paid, 0 not. */
		public int pay_status;
		/** The payment_id chosen: 1 支付宝, 2 微信. */
		public int zhifu;
		/** 1 for a supplementary (补录) order, else 0. */
		public int order_type;
		public String ship_name;
		public String ship_addr;
		public String ship_mobile;
		/** The carrier and the waybill number once shipped, else empty. */
		public String order_wuliu_company = "";
		public String order_wuliu = "";
		/** The goods' price × number, summed. */
		public int goods_amount;
		public BigDecimal ship_fee;
		/** The points used, each worth ¥0.01 off. */
		public int integral;
		public List<OrderItem> items = new ArrayList<OrderItem>();
		/** The URLs of the photos sent with its cart rows. */
		public List<String> pics = new ArrayList<String>();

		/** The money the points used take off. */
		public BigDecimal integralMoney() {
			return Store.pointsMoney(integral);
		}

		/** The goods less the points' money: what is paid for the goods. */
		public BigDecimal goodsPayable() {
			return BigDecimal.valueOf(goods_amount).subtract(integralMoney());
		}

		/** What the order costs: the goods and the fee, less the points' money. */
		public BigDecimal finalAmount() {
			return goodsPayable().add(ship_fee);
		}

		/** What has been paid: nothing, or the whole amount. */
		public BigDecimal payed() {
			return pay_status == 1 ? finalAmount() : BigDecimal.ZERO.setScale(2);
		}

		/** The number of pieces of all its goods. */
		public int goodsCount() {
			int count = 0;
			for (OrderItem item : items) {
				count += item.goods_num;
			}
			return count;
		}
	}

	/** A goods line of an order, copied from a cart row. */
	public static class OrderItem {
		public int goods_id;
		public String goods_name;
		public String goods_image;
		/** The spec value bought (光面, 1 寸), or null. */
		public String spec_value;
		/** The price of one piece. */
		public int goods_price;
		public int goods_num;
	}

	/**
	 * A goods of the mall, with the keys of goods/goods_info (GoodModel) and goods/get_goods_list
	 * (MoreModel, whose prices are ints).
	 */
	public static class Goods {
		public int goods_id;
		public String name;
		/** The shop's phone. */
		public String goods_tel;
		public String goods_size;
		/** A picture URL on the server: http://shop.example:1515/images/goods136.png. */
		public String thumbnail_pic;
		/** The 详情 text (HTML). */
		public String intro;
		/** The 参数 text (HTML). */
		public String csintro;
		public int mktprice;
		public int price;
		public String tuijian;
		public String news;
		public List<Spec> specs = new ArrayList<Spec>();

		/** The spec that has this value, or null. */
		public Spec specOf(int specValueId) {
			for (Spec spec : specs) {
				if (spec.value(specValueId) != null) {
					return spec;
				}
			}
			return null;
		}
	}

	/** A spec of a goods (e.g. 相纸) with the values the buyer picks from. */
	public static class Spec {
		public int spec_id;
		public String spec_name;
		public List<SpecValue> spec_values = new ArrayList<SpecValue>();

		public SpecValue value(int specValueId) {
			for (SpecValue v : spec_values) {
				if (v.spec_value_id == specValueId) {
					return v;
				}
			}
			return null;
		}
	}

	/** One choice of a spec (e.g. 光面) with its own price. */
	public static class SpecValue {
		public int spec_value_id;
		public String spec_value;
		public int spec_price;
	}

	/** An uploaded picture, served back at {@link #url}. */
	public static class Image {
		public int img_id;
		public String filename;
		public String contentType;
		public byte[] bytes;
		/** http://shop.example:1515/images/photo/{img_id} */
		public String url;
	}

	/**
	 * A cart row (cart/add_cart), for a user. The goods' name, picture and market price are copied
	 * in when it is added; the price is the chosen spec value's (or the goods' without one).
	 */
	public static class CartItem {
		public int cart_id;
		public int uid;
		public int goods_id;
		public String name;
		public String pic;
		public int mktprice;
		/** 0 when none was chosen. */
		public int spec_value_id;
		public String spec_name;
		public String spec_value;
		/** The price of one piece. */
		public int price;
		public int goods_number;
		/** 1 added to the cart, 2 bought at once (立即购买). */
		public int type;
		/** The uploaded pictures, in the order sent. */
		public List<Integer> img_ids = new ArrayList<Integer>();
		public String remark;
	}

	/**
	 * A post of the photo wall (图集): a text and pictures in a category (group_cat), by a user, with
	 * the users who praised it and its comments, oldest first.
	 */
	public static class Post {
		public int group_id;
		public int group_cat;
		public int user_id;
		/** yyyy-MM-dd HH:mm:ss */
		public String add_time;
		/** The place, "" when none was given. */
		public String address = "";
		public String literal_intro = "";
		/** The pictures' URLs, in the order published. */
		public List<String> pics = new ArrayList<String>();
		/** The ids of the users who praised it. */
		public List<Integer> praises = new ArrayList<Integer>();
		public List<Comment> comments = new ArrayList<Comment>();
	}

	/** A comment on a post, or a reply to one, with the commenter's name and avatar as they were when it was made. */
	public static class Comment {
		public int user_id;
		public String comment_name;
		/** The commenter's avatar URL, or null. */
		public String touxiang;
		/** yyyy-MM-dd HH:mm:ss */
		public String comment_time;
		public String comment;
		/** The replies, oldest first. */
		public List<Comment> recomment = new ArrayList<Comment>();
	}

	/** Where the server's pictures are served: seed pictures and uploads (see PhotoRoutes). */
	public static final String IMAGES_URL = "http://shop.example:1515/images/";

	/** Points worth ¥1. */
	public static final int POINTS_PER_YUAN = 100;

	private static final Gson GSON = new Gson();

	/** The time now, as the server keeps its times: yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private final JsonObject seed;
	private final List<User> users;
	private final List<Goods> goods;
	private final List<Image> images = new ArrayList<Image>();
	private final List<CartItem> carts = new ArrayList<CartItem>();
	/** Cart ids are never given twice, even after a row is removed. */
	private int lastCartId;
	/** The cart ids each user last sent to checkout (cart/post_cart), which cart/create_order orders. */
	private final Map<Integer, List<Integer>> checkouts = new HashMap<Integer, List<Integer>>();
	private final List<Region> regions;
	private final List<Address> addresses;
	private int lastAddressId;
	private final List<Order> orders;
	private int lastOrderId;
	private final List<Post> posts;
	private int lastPostId;
	private final List<Favorite> favorites;
	private final List<Action> actions;
	private final Contact contact;
	private final List<Opinion> opinions = new ArrayList<Opinion>();
	private final List<Purchase> purchases = new ArrayList<Purchase>();
	/** The last SMS code sent to each phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose last code has passed user/check_code. */
	private final Set<String> verified = new HashSet<String>();

	Store(JsonObject seed) {
		this.seed = seed;
		users = list("users", User.class);
		goods = list("goods", Goods.class);
		regions = list("regions", Region.class);
		addresses = list("addresses", Address.class);
		for (Address a : addresses) {
			lastAddressId = Math.max(lastAddressId, a.id);
		}
		orders = list("orders", Order.class);
		for (Order o : orders) {
			lastOrderId = Math.max(lastOrderId, o.order_id);
		}
		posts = list("posts", Post.class);
		for (Post p : posts) {
			lastPostId = Math.max(lastPostId, p.group_id);
		}
		favorites = list("favorites", Favorite.class);
		actions = list("activities", Action.class);
		Contact seeded = seed.has("contact") ? GSON.fromJson(seed.get("contact"), Contact.class) : null;
		contact = seeded == null ? new Contact() : seeded;
	}

	/** The store with the data of seed.json on the class path. */
	public static Store fromSeed() throws IOException {
		try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
			if (in == null) {
				throw new IOException("seed.json is not on the class path");
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			return new Store(JsonParser.parseReader(reader).getAsJsonObject());
		}
	}

	/** The seed file as loaded. */
	public JsonObject seed() {
		return seed;
	}

	/** A section of the seed read as a list of T (empty when the seed has none). */
	public <T> List<T> list(String section, Class<T> type) {
		JsonElement e = seed.get(section);
		List<T> list = e == null ? null : GSON.fromJson(e, TypeToken.getParameterized(List.class, type).getType());
		return list == null ? new ArrayList<T>() : list;
	}

	public List<User> users() {
		return users;
	}

	public User user(int id) {
		for (User u : users) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	public User userByName(String username) {
		for (User u : users) {
			if (u.username != null && u.username.equals(username)) {
				return u;
			}
		}
		return null;
	}

	public User userByPhone(String phone) {
		for (User u : users) {
			if (u.phone != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** Adds the user with the next free id, and returns it. */
	public User addUser(User user) {
		int max = 0;
		for (User u : users) {
			max = Math.max(max, u.id);
		}
		user.id = max + 1;
		users.add(user);
		return user;
	}

	/** Keeps a new code for the phone; the phone is no longer verified. */
	public void setCode(String phone, String code) {
		codes.put(phone, code);
		verified.remove(phone);
	}

	/** The last code sent to the phone, or null. */
	public String code(String phone) {
		return codes.get(phone);
	}

	/** Forgets the phone's code and its check. */
	public void clearCode(String phone) {
		codes.remove(phone);
		verified.remove(phone);
	}

	public void setVerified(String phone) {
		verified.add(phone);
	}

	public boolean isVerified(String phone) {
		return verified.contains(phone);
	}

	/** Every goods, in seed order. */
	public List<Goods> goods() {
		return goods;
	}

	/** The goods with this id, or null. */
	public Goods goods(int goodsId) {
		for (Goods g : goods) {
			if (g.goods_id == goodsId) {
				return g;
			}
		}
		return null;
	}

	/** Keeps an uploaded picture under the next image id, and returns it. */
	public Image addImage(String filename, String contentType, byte[] bytes) {
		Image image = new Image();
		image.img_id = images.size() + 1;
		image.filename = filename;
		image.contentType = contentType;
		image.bytes = bytes;
		image.url = IMAGES_URL + "photo/" + image.img_id;
		images.add(image);
		return image;
	}

	/** The uploaded picture with this id, or null. */
	public Image image(int imgId) {
		return imgId >= 1 && imgId <= images.size() ? images.get(imgId - 1) : null;
	}

	/** Adds the cart row with the next cart id, and returns it. */
	public CartItem addCart(CartItem item) {
		item.cart_id = ++lastCartId;
		carts.add(item);
		return item;
	}

	/** Every cart row of every user, oldest first. */
	public List<CartItem> carts() {
		return carts;
	}

	/** The cart row with this id, or null. */
	public CartItem cart(int cartId) {
		for (CartItem c : carts) {
			if (c.cart_id == cartId) {
				return c;
			}
		}
		return null;
	}

	/** Takes the cart row away; false when there is none with this id. */
	public boolean removeCart(int cartId) {
		return carts.remove(cart(cartId));
	}

	/** Keeps the cart ids the user is checking out, replacing the last ones. */
	public void setCheckout(int uid, List<Integer> cartIds) {
		checkouts.put(uid, new ArrayList<Integer>(cartIds));
	}

	/** The cart ids the user last checked out (empty when none), rows since removed included. */
	public List<Integer> checkout(int uid) {
		List<Integer> ids = checkouts.get(uid);
		return ids == null ? new ArrayList<Integer>() : ids;
	}

	/** Every place of the region tree, in seed order. */
	public List<Region> regions() {
		return regions;
	}

	/** The place with this id, or null. */
	public Region region(int regionId) {
		for (Region r : regions) {
			if (r.region_id == regionId) {
				return r;
			}
		}
		return null;
	}

	/** Every address of every user, oldest first. */
	public List<Address> addresses() {
		return addresses;
	}

	/** The user's addresses, oldest first. */
	public List<Address> addresses(int uid) {
		List<Address> list = new ArrayList<Address>();
		for (Address a : addresses) {
			if (a.uid == uid) {
				list.add(a);
			}
		}
		return list;
	}

	/** The address with this id, or null. */
	public Address address(int id) {
		for (Address a : addresses) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** The user's default address; without one, the user's first address; null when the user has none. */
	public Address defaultAddress(int uid) {
		List<Address> list = addresses(uid);
		for (Address a : list) {
			if (a.is_default == 1) {
				return a;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}

	/** Adds the address with the next address id, and returns it. */
	public Address addAddress(Address address) {
		address.id = ++lastAddressId;
		addresses.add(address);
		return address;
	}

	/** The address's province, city and area: "北京 北京市 朝阳区" (unknown regions left out). */
	public String regionText(Address address) {
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { address.province, address.city, address.area }) {
			Region region = region(id);
			if (region != null) {
				text.append(region.local_name).append(' ');
			}
		}
		return text.toString().trim();
	}

	/** The address as it is written on a parcel: "北京 北京市 朝阳区 建国路 88 号" (unknown regions left out). */
	public String fullAddress(Address address) {
		return (regionText(address) + " " + (address.addr == null ? "" : address.addr)).trim();
	}

	/** Takes the address away; false when there is none with this id. */
	public boolean removeAddress(int id) {
		return addresses.remove(address(id));
	}

	/** The money the points are worth: 100 points are ¥1. */
	public static BigDecimal pointsMoney(int points) {
		return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.DOWN);
	}

	/** Every order of every user, oldest first. */
	public List<Order> orders() {
		return orders;
	}

	/** The user's orders, newest (highest id) first. */
	public List<Order> orders(int uid) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.uid == uid) {
				list.add(o);
			}
		}
		list.sort((a, b) -> Integer.compare(b.order_id, a.order_id));
		return list;
	}

	/** The order with this id, or null. */
	public Order order(int orderId) {
		for (Order o : orders) {
			if (o.order_id == orderId) {
				return o;
			}
		}
		return null;
	}

	/** Adds the order with the next order id, and returns it. */
	public Order addOrder(Order order) {
		order.order_id = ++lastOrderId;
		orders.add(order);
		return order;
	}

	/** Takes the order away; false when there is none with this id. */
	public boolean removeOrder(int orderId) {
		for (Iterator<Order> it = orders.iterator(); it.hasNext();) {
			if (it.next().order_id == orderId) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** Every post of the photo wall, oldest first. */
	public List<Post> posts() {
		return posts;
	}

	/** The post with this id, or null. */
	public Post post(int groupId) {
		for (Post p : posts) {
			if (p.group_id == groupId) {
				return p;
			}
		}
		return null;
	}

	/** Adds the post with the next post id, and returns it. */
	public Post addPost(Post post) {
		post.group_id = ++lastPostId;
		posts.add(post);
		return post;
	}

	/** The user's favourites, oldest first. */
	public List<Favorite> favorites(int uid) {
		List<Favorite> list = new ArrayList<Favorite>();
		for (Favorite f : favorites) {
			if (f.uid == uid) {
				list.add(f);
			}
		}
		return list;
	}

	/** Every activity, in seed order. */
	public List<Action> actions() {
		return actions;
	}

	/** The activity with this id, or null. */
	public Action action(int id) {
		for (Action a : actions) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** The 联系我们 text. */
	public Contact contact() {
		return contact;
	}

	/** Every feedback given, oldest first. */
	public List<Opinion> opinions() {
		return opinions;
	}

	/** Keeps the feedback under the next id, and returns it. */
	public Opinion addOpinion(Opinion opinion) {
		opinion.id = opinions.size() + 1;
		opinions.add(opinion);
		return opinion;
	}

	/** Every purchase made with app/buy, oldest first. */
	public List<Purchase> purchases() {
		return purchases;
	}

	/** Keeps the purchase under the next id, and returns it. */
	public Purchase addPurchase(Purchase purchase) {
		purchase.id = purchases.size() + 1;
		purchases.add(purchase);
		return purchase;
	}
}
