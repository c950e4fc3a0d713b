/*
 * Plain data for one reply under a comment, filled by Gson from the recomment array; it has
 * getters but no setters, so a reply is only ever read as the server sent it.
 */
package com.dormerex.weituji.friendcircle;

import java.io.Serializable;

/** A reply to a comment (recomment), parsed by Gson. */
public class ListItemRecomments implements Serializable {

	private static final long serialVersionUID = 1L;

	private String touxiang;
	private String comment_name;
	private String comment_time;
	private String comment;

	public String getTouxiang() {
		return touxiang;
	}

	public String getComment_name() {
		return comment_name;
	}

	public String getComment_time() {
		return comment_time;
	}

	public String getComment() {
		return comment;
	}
}
