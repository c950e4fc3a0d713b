/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the callback of HttpUtils.send. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Every method is called on the main thread. */
public abstract class RequestCallBack<T> {

	/**
	 * Progress of the request: while the body is sent isUploading is true and total is the body
	 * length; while the reply is read it is false and total is the reply length.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
