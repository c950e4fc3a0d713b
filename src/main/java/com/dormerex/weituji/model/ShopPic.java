package com.dormerex.weituji.model;

import java.io.Serializable;

/** A photo attached to a cart line (cart_imgs in cart/mycart), parsed by Gson. */
public class ShopPic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There are no getters. Gson fills the fields, whose names are the JSON keys.
	 */
	private int img_id;
	private String img_url;
}
