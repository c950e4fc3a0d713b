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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, loaded from the seed file seed.json (a test resource) at start and changed by
 * the requests. Each section of the seed ("users", "goods") is read here into its own collection;
 * uploaded images and cart rows live only in memory.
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

	/** Where the server's pictures are served: seed pictures and uploads (see PhotoRoutes). */
	public static final String IMAGES_URL = "http://shop.example:1515/images/";

	private static final Gson GSON = new Gson();

	private final JsonObject seed;
	private final List<User> users;
	private final List<Goods> goods;
	private final List<Image> images = new ArrayList<Image>();
	private final List<CartItem> carts = new ArrayList<CartItem>();
	/** Cart ids are never given twice, even after a row is removed. */
	private int lastCartId;
	/** The last SMS code sent to each phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose last code has passed user/check_code. */
	private final Set<String> verified = new HashSet<String>();

	Store(JsonObject seed) {
		this.seed = seed;
		users = list("users", User.class);
		goods = list("goods", Goods.class);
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
}
