package com.dormerex.callback;

import com.lidroid.xutils.http.RequestParams;

/**
 * A screen that sends one kind of request through UtilHttp: it builds the body and receives the
 * reply.
 */
public interface HttpCallback {

	RequestParams onParams();

	/** @param flag the request id given to UtilHttp.sendPost (0 when none was given) */
	void onSuccess(String result, int flag);
}
