/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the reply handed to RequestCallBack.onSuccess. */
package com.lidroid.xutils.http;

/** A successful reply; result is the body. */
public final class ResponseInfo<T> {

	/**
	 * Only the body is carried, unlike xUtils, which also gives the status code.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
