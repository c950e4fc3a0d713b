/* Stand-in for the mall server the app talks to, which cannot be had: photo uploads and the pictures it serves. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo uploads (GoodsDetailActivity, IdentifyPhotoActivity, PublishContentMainActivity) and the
 * pictures under {@code images/}: those of the seed (the goods' images/goods136.png, the avatars'
 * images/avatar1.png, the photo wall's images/wall1.png, from stubs/server/images on the class
 * path) and the uploads (images/photo/{img_id}).
 */
public class PhotoRoutes implements Routes {

	private static final String IMAGES = "images/";
	private static final String PHOTOS = IMAGES + "photo/";

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("photo/upload_photo", this::uploadPhoto);
		server.routePrefix(IMAGES, this::image);
	}

	/**
	 * A multipart form: jsonstr {order_id} and one file part per picture (named "0", "1", ...) →
	 * {status: 1, imgs:[{img_id, img_url}]} in the order of the parts, or {status: 0, msg, imgs: []}.
	 */
	private Reply uploadPhoto(Request request) {
		if (request.files().isEmpty()) {
			return Reply.fields("status", 0, "msg", "请选择图片", "imgs", new JsonArray());
		}
		for (Request.Upload upload : request.files().values()) {
			if (upload.bytes().length == 0) {
				return Reply.fields("status", 0, "msg", "图片为空", "imgs", new JsonArray());
			}
		}
		JsonArray imgs = new JsonArray();
		for (Request.Upload upload : request.files().values()) {
			Store.Image image = store.addImage(upload.filename(), imageType(upload.bytes()), upload.bytes());
			imgs.add(Reply.object("img_id", image.img_id, "img_url", image.url));
		}
		return Reply.fields("status", 1, "imgs", imgs);
	}

	/** images/photo/{img_id}: an upload; images/{name}.png: a picture of the seed. */
	private Reply image(Request request) throws IOException {
		String path = request.path();
		if (path.startsWith(PHOTOS)) {
			Store.Image image = null;
			try {
				image = store.image(Integer.parseInt(path.substring(PHOTOS.length())));
			} catch (NumberFormatException e) {
				// not an id: not found
			}
			return image == null ? Reply.notFound(path) : Reply.bytes(image.contentType, image.bytes);
		}
		if (path.contains("..") || !path.endsWith(".png")) {
			return Reply.notFound(path);
		}
		try (InputStream in = PhotoRoutes.class.getResourceAsStream("/" + path)) {
			return in == null ? Reply.notFound(path) : Reply.bytes("image/png", in.readAllBytes());
		}
	}

	/** The picture's type from its first bytes (uploads come as application/octet-stream). */
	private static String imageType(byte[] b) {
		if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return "image/png";
		}
		if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
			return "image/jpeg";
		}
		if (b.length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
			return "image/gif";
		}
		return "application/octet-stream";
	}
}
