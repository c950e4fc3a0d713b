/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the request methods HttpUtils.send takes. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only POST here, unlike xUtils, which also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
