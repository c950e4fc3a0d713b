package com.dormerex.weituji.friendcircle;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a post (comments in get_group_detail), with its replies; parsed by Gson, or
 * built locally for a comment just sent.
 */
public class ListItemComments implements Serializable {

	/**
	 * Kept at 1L. Java serialization rejects a stream whose UID differs from this class's.
	 */
	private static final long serialVersionUID = 1L;

	private String touxiang;// 评论人头像
	private String comment_name;// 评论人
	private String comment_time;
	private String comment;
	/** May be null or empty: no replies. */
	private List<ListItemRecomments> recomment;

	/**
	 * Only a comment built locally is filled by the setters. Gson writes the fields directly.
	 */
	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getComment_name() {
		return comment_name;
	}

	public void setComment_name(String comment_name) {
		this.comment_name = comment_name;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<ListItemRecomments> getRecomment() {
		return recomment;
	}

	/**
	 * Gson leaves this null when the reply has no recomment key. It does not create an empty list.
	 */
	public void setRecomment(List<ListItemRecomments> recomment) {
		this.recomment = recomment;
	}
}
