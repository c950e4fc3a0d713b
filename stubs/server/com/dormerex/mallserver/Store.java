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
 * the requests. Each section of the seed ("users", ...) is read here into its own collection.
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

	private static final Gson GSON = new Gson();

	private final JsonObject seed;
	private final List<User> users;
	/** The last SMS code sent to each phone. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose last code has passed user/check_code. */
	private final Set<String> verified = new HashSet<String>();

	Store(JsonObject seed) {
		this.seed = seed;
		users = list("users", User.class);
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
}
