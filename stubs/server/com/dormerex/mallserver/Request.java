/* Stand-in for the mall server the app talks to, which cannot be had: one request as a route sees it. */
package com.dormerex.mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request: its path (without the leading slash), its form fields from the query and from an
 * application/x-www-form-urlencoded or multipart/form-data body, its uploaded files, and the
 * {@code jsonstr} field parsed as a JSON object (empty when the request has none).
 */
public class Request {

	/** A file part of a multipart body. */
	public record Upload(String filename, String contentType, byte[] bytes) {
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

	private final String method;
	private final String path;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	private final JsonObject json;

	public Request(String method, String path, String rawQuery, String contentType, byte[] body) {
		this.method = method;
		this.path = path.startsWith("/") ? path.substring(1) : path;
		if (rawQuery != null) {
			parseUrlEncoded(rawQuery);
		}
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/")) {
			Matcher m = BOUNDARY.matcher(contentType);
			if (m.find()) {
				parseMultipart(body, m.group(1));
			}
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
		String jsonstr = fields.get("jsonstr");
		JsonElement parsed = jsonstr == null || jsonstr.isEmpty() ? null : JsonParser.parseString(jsonstr);
		json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
	}

	public String method() {
		return method;
	}

	/** The path without its leading slash: "user/login". */
	public String path() {
		return path;
	}

	/** A form field, or null. */
	public String field(String name) {
		return fields.get(name);
	}

	public Map<String, String> fields() {
		return fields;
	}

	/** An uploaded file by its field name, or null. */
	public Upload file(String name) {
		return files.get(name);
	}

	public Map<String, Upload> files() {
		return files;
	}

	/** The jsonstr field as a JSON object. */
	public JsonObject json() {
		return json;
	}

	/** A jsonstr value as text, whether sent as a string or a number ("1" and 1 both give "1"); null when absent. */
	public String string(String key) {
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** A jsonstr value as an int, whether sent as a string or a number; the fallback when absent or not a number. */
	public int integer(String key, int fallback) {
		String s = string(key);
		try {
			return s == null ? fallback : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void parseUrlEncoded(String text) {
		if (text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Parts lie between "--boundary" lines; each has headers, an empty line, then its content. */
	private void parseMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlfDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length;
			if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
				break; // closing delimiter
			}
			partStart += 2; // CRLF after the delimiter
			int end = indexOf(body, crlfDelimiter, partStart);
			if (end < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			if (headersEnd >= 0 && headersEnd < end) {
				addPart(new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8),
						Arrays.copyOfRange(body, headersEnd + 4, end));
			}
			start = end + 2;
		}
	}

	private void addPart(String headers, byte[] content) {
		String disposition = null;
		String contentType = null;
		for (String line : headers.split("\r\n")) {
			String lower = line.toLowerCase();
			if (lower.startsWith("content-disposition:")) {
				disposition = line;
			} else if (lower.startsWith("content-type:")) {
				contentType = line.substring("content-type:".length()).trim();
			}
		}
		if (disposition == null) {
			return;
		}
		Matcher name = NAME.matcher(disposition);
		if (!name.find()) {
			return;
		}
		Matcher filename = FILENAME.matcher(disposition);
		if (filename.find()) {
			files.put(name.group(1), new Upload(filename.group(1), contentType, content));
		} else {
			fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
