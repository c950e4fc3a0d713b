package com.dormerex.weituji.friendcircle;

import java.io.Serializable;

/**
 * One picture of a post (pics), parsed by Gson. Serializable because the posts that hold it
 * travel in Intent extras.
 */
public class ListItemImage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter. Gson fills the field by its name, so the name must stay the JSON key.
	 */
	private String pic_url;

	public String getPic_url() {
		return pic_url;
	}
}
