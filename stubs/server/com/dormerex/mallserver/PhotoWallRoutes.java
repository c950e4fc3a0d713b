/* Stand-in for the mall server the app talks to, which cannot be had: its photo-wall endpoints. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The photo wall (照片墙): the square's posts of a category and a user's own posts (SquareFragment,
 * FriendCircleMainActivity, MyStarActivity), a post's details (FriendCircleDetailsActivity),
 * praise, comments and publishing (PublishContentMainActivity, after photo/upload_photo has taken
 * its pictures). Replies carry {@code errormess} where the app reads a message.
 */
public class PhotoWallRoutes implements Routes {

	/**
	 * Posts in one page of photo/get_groups. SquareFragment's pull-up sends the offsets 0, 21,
	 * 42, ...: a page of 21 posts makes each page start where the last one ended.
	 */
	private static final int PAGE_SIZE = 21;

	/** Newest first: the latest add_time, then the highest id. */
	private static final Comparator<Store.Post> NEWEST_FIRST = Comparator
			.comparing((Store.Post p) -> p.add_time).thenComparingInt(p -> p.group_id).reversed();

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("photo/get_groups", this::getGroups);
		server.route("photo/get_group_detail", this::getGroupDetail);
		server.route("photo/group_praise", this::praise);
		server.route("photo/del_group_praise", this::delPraise);
		server.route("photo/add_group_comment", this::addComment);
		server.route("photo/upload_group_pics", this::publish);
	}

	/** The time now as the posts and comments keep it. */

	/**
	 * {group_cat, uid, lastdownid} → [{group_id, group_cat, user_id, add_time, praise_num, address,
	 * literal_intro, user_name, touxiang, mouth, day, is_praise, pics:[{pic_url}]}]: the posts of the
	 * category, or without group_cat the posts of uid, newest first, PAGE_SIZE of them after the
	 * first lastdownid (an offset: 0 for the first page). is_praise is 1 when uid praised the post.
	 */
	private Reply getGroups(Request request) {
		boolean byCategory = request.string("group_cat") != null;
		int groupCat = request.integer("group_cat", 0);
		int uid = request.integer("uid", 0);
		List<Store.Post> posts = new ArrayList<Store.Post>();
		for (Store.Post post : store.posts()) {
			if (byCategory ? post.group_cat == groupCat : post.user_id == uid) {
				posts.add(post);
			}
		}
		posts.sort(NEWEST_FIRST);
		int from = Math.min(Math.max(0, request.integer("lastdownid", 0)), posts.size());
		JsonArray list = new JsonArray();
		for (Store.Post post : posts.subList(from, Math.min(from + PAGE_SIZE, posts.size()))) {
			JsonObject row = summary(post, uid);
			// "2016-05-08 10:30:00": month "5", day "8"
			row.addProperty("mouth", String.valueOf(Integer.parseInt(post.add_time.substring(5, 7))));
			row.addProperty("day", String.valueOf(Integer.parseInt(post.add_time.substring(8, 10))));
			row.add("pics", pics(post));
			list.add(row);
		}
		return Reply.json(list);
	}

	/**
	 * {group_id, uid} → {group_id, group_cat, user_id, user_name, touxiang, add_time, praise_num,
	 * address, literal_intro, is_praise, pics:[{pic_url}], comments:[{touxiang, comment_name,
	 * comment_time, comment, recomment:[the same keys]}]}, comments oldest first; or {status: 0,
	 * errormess}.
	 */
	private Reply getGroupDetail(Request request) {
		Store.Post post = store.post(request.integer("group_id", 0));
		if (post == null) {
			return Reply.fields("status", 0, "errormess", "图集不存在");
		}
		JsonObject detail = summary(post, request.integer("uid", 0));
		detail.add("pics", pics(post));
		detail.add("comments", comments(post.comments));
		return Reply.json(detail);
	}

	/** {group_id, uid} → {status, errormess}: uid praises the post, once. */
	private Reply praise(Request request) {
		Store.Post post = store.post(request.integer("group_id", 0));
		int uid = request.integer("uid", 0);
		if (post == null) {
			return Reply.fields("status", 0, "errormess", "图集不存在");
		}
		if (store.user(uid) == null) {
			return Reply.fields("status", 0, "errormess", "请先登录");
		}
		if (post.praises.contains(uid)) {
			return Reply.fields("status", 0, "errormess", "已经赞过了");
		}
		post.praises.add(uid);
		return Reply.fields("status", 1, "errormess", "点赞成功");
	}

	/** {group_id, uid} → {status, errormess}: uid's praise of the post is taken back. */
	private Reply delPraise(Request request) {
		Store.Post post = store.post(request.integer("group_id", 0));
		Integer uid = request.integer("uid", 0); // boxed: praises.remove(uid) takes the id away, not an index
		if (post == null) {
			return Reply.fields("status", 0, "errormess", "图集不存在");
		}
		if (!post.praises.remove(uid)) {
			return Reply.fields("status", 0, "errormess", "还没有赞过");
		}
		return Reply.fields("status", 1, "errormess", "取消点赞成功");
	}

	/**
	 * {group_id, comment, user_id} → {status, errormess}: the comment (trimmed) is added to the
	 * post with the commenter's name and avatar and the time.
	 */
	private Reply addComment(Request request) {
		Store.Post post = store.post(request.integer("group_id", 0));
		Store.User user = store.user(request.integer("user_id", 0));
		String text = request.string("comment") == null ? "" : request.string("comment").trim();
		if (post == null) {
			return Reply.fields("status", 0, "errormess", "图集不存在");
		}
		if (user == null) {
			return Reply.fields("status", 0, "errormess", "请先登录");
		}
		if (text.isEmpty()) {
			return Reply.fields("status", 0, "errormess", "请输入评论内容");
		}
		Store.Comment comment = new Store.Comment();
		comment.user_id = user.id;
		comment.comment_name = user.username;
		comment.touxiang = user.touxiang;
		comment.comment_time = Store.now();
		comment.comment = text;
		post.comments.add(comment);
		return Reply.fields("status", 1, "errormess", "评论成功");
	}

	/**
	 * {uid, group_cat, literal_intro, address, img_ids: "1,2" (ids from photo/upload_photo; a JSON
	 * array is taken too)} → {status: 1, errormess, group_id}, or {status: 0, errormess}: a new
	 * post of uid in the category, with its text and those pictures in that order.
	 */
	private Reply publish(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		int groupCat = request.integer("group_cat", 0);
		String text = request.string("literal_intro") == null ? "" : request.string("literal_intro").trim();
		String address = request.string("address") == null ? "" : request.string("address").trim();
		if (user == null) {
			return Reply.fields("status", 0, "errormess", "请先登录");
		}
		if (groupCat <= 0) {
			return Reply.fields("status", 0, "errormess", "请选择分类");
		}
		List<String> pics = new ArrayList<String>();
		for (String id : imgIds(request.json().get("img_ids"))) {
			Store.Image image;
			try {
				image = store.image(Integer.parseInt(id));
			} catch (NumberFormatException e) {
				image = null;
			}
			if (image == null) {
				return Reply.fields("status", 0, "errormess", "图片不存在");
			}
			pics.add(image.url);
		}
		if (text.isEmpty() && pics.isEmpty()) {
			return Reply.fields("status", 0, "errormess", "请输入内容或选择图片");
		}
		Store.Post post = new Store.Post();
		post.group_cat = groupCat;
		post.user_id = user.id;
		post.add_time = Store.now();
		post.address = address;
		post.literal_intro = text;
		post.pics = pics;
		store.addPost(post);
		return Reply.fields("status", 1, "errormess", "发布成功", "group_id", post.group_id);
	}

	/** The ids of img_ids, sent as "1,2" or [1, 2]; none when absent or empty. */
	private static List<String> imgIds(JsonElement value) {
		List<String> ids = new ArrayList<String>();
		if (value == null || value.isJsonNull()) {
			return ids;
		}
		if (value.isJsonArray()) {
			for (JsonElement e : value.getAsJsonArray()) {
				ids.add(e.getAsString().trim());
			}
		} else {
			for (String id : value.getAsString().split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	/** The keys a post's row and its details share, is_praise for uid. */
	private JsonObject summary(Store.Post post, int uid) {
		Store.User author = store.user(post.user_id);
		return Reply.object("group_id", post.group_id, "group_cat", post.group_cat, "user_id", post.user_id,
				"user_name", author == null ? "" : author.username,
				"touxiang", author == null ? "" : Reply.orEmpty(author.touxiang),
				"add_time", post.add_time, "praise_num", post.praises.size(), "address", post.address,
				"literal_intro", post.literal_intro, "is_praise", post.praises.contains(uid) ? 1 : 0);
	}

	private static JsonArray pics(Store.Post post) {
		JsonArray pics = new JsonArray();
		for (String url : post.pics) {
			pics.add(Reply.object("pic_url", url));
		}
		return pics;
	}

	private static JsonArray comments(List<Store.Comment> comments) {
		JsonArray list = new JsonArray();
		for (Store.Comment c : comments) {
			JsonObject row = Reply.object("touxiang", Reply.orEmpty(c.touxiang), "comment_name", c.comment_name,
					"comment_time", c.comment_time, "comment", c.comment);
			if (c.recomment != null) {
				row.add("recomment", comments(c.recomment));
			}
			list.add(row);
		}
		return list;
	}
}
