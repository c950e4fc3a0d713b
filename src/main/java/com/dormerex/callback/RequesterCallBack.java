package com.dormerex.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** Hands a reply to an HttpCallback with the request's flag; a failure is shown as a toast. */
public class RequesterCallBack extends RequestCallBack<String> {

	private final HttpCallback callback;
	private final int flag;

	public RequesterCallBack(HttpCallback callback) {
		// Single-request screens get flag 0.
		this(callback, 0);
	}

	public RequesterCallBack(HttpCallback callback, int flag) {
		this.callback = callback;
		this.flag = flag;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		callback.onSuccess(responseInfo.result, flag);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The callback hears nothing of a failure; only the user is told.
		FailureNotice.show(callback);
	}
}
