package com.dormerex.weituji.myorder;

/** A photo uploaded with an order (pics in order_info), parsed by Gson. */
public class OrderDetailPhotoModel {

	/**
	 * There is only a getter. Gson sets img_url from the key of the same name.
	 */
	private String img_url;

	public String getImg_url() {
		return img_url;
	}
}
