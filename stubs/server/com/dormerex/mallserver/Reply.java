/* Stand-in for the mall server the app talks to, which cannot be had: one answer to a request. */
package com.dormerex.mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** A status, a content type and a body. The app's calls get bare JSON (an object or an array). */
public class Reply {

	private static final String JSON = "application/json; charset=UTF-8";
	private static final Gson GSON = new Gson();

	private final int status;
	private final String contentType;
	private final byte[] body;

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** 200 with the value as JSON: a JsonElement as it is, anything else (a map, a list, an object) through Gson. */
	public static Reply json(Object value) {
		String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
		return new Reply(200, JSON, text.getBytes(StandardCharsets.UTF_8));
	}

	/** 200 with a JSON object of the given keys and values, in order: fields("status", 1, "msg", "验证码已发送"). */
	public static Reply fields(Object... keysAndValues) {
		return json(object(keysAndValues));
	}

	/** A JSON object of the given keys and values, in order. */
	public static JsonObject object(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return o;
	}

	/** 200 with these bytes, e.g. an image. */
	public static Reply bytes(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	public static Reply notFound(String path) {
		return new Reply(404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	public static Reply error(Exception e) {
		return new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
	}

	public int status() {
		return status;
	}

	public String contentType() {
		return contentType;
	}

	public byte[] body() {
		return body;
	}

	/** The text, or "" for none, so that a caller reading it with getString never shows "null". */
	static String orEmpty(String s) {
		return s == null ? "" : s;
	}
}
