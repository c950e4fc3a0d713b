package com.dormerex.weituji.model;

import java.util.List;

/**
 * The reply of photo/upload_photo, parsed by Gson: {"imgs":[{"img_id": ..}, ..]}, one entry per
 * uploaded file, in upload order.
 */
public class UploadPhotoModel {

	/**
	 * Null when the reply has no imgs key. The publisher treats that as a failed upload.
	 */
	private List<Img> imgs;

	public List<Img> getImgs() {
		return imgs;
	}

	/** One uploaded picture; its id goes to the cart in img_ids. */
	public static class Img {

		private int img_id;

		public int getImg_id() {
			return img_id;
		}
	}
}
