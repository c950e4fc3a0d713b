package com.dormerex.callback;

import com.lidroid.xutils.http.RequestParams;

/**
 * A screen that sends several kinds of request through UtilHttp: the flag chooses which body to
 * build and tells the replies apart.
 */
public interface MulParamsHttpCallback {

	RequestParams onParams(int flag);

	/**
	 * Gets the same flag the body was built for, so each reply can be matched to its request.
	 */
	void onSuccess(String result, int flag);
}
