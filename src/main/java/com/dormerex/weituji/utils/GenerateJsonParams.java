package com.dormerex.weituji.utils;

import com.google.gson.Gson;

import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Builds KJHttp request parameters: the whole map travels as JSON in the single "jsonstr" form
 * field, as the server expects. Gson leaves out entries whose value is null.
 */
public class GenerateJsonParams {

	private GenerateJsonParams() {
	}

	public static HttpParams getJsonParams(Map<String, ?> map) {
		HttpParams params = new HttpParams();
		// Key order follows the map's iteration, so a HashMap gives no fixed order. Numbers stay
		// JSON numbers, as in {"group_cat":3}.
		params.put("jsonstr", new Gson().toJson(map));
		return params;
	}
}
