package com.dormerex.weituji.model;

/**
 * One favourite of the user (user/myfavorite), parsed by Gson; field names are the JSON keys.
 */
public class MyCollection {

	private int fav_id;// 收藏 id
	/** An int, because GoodsDetailActivity reads the "goods_id" extra with getIntExtra. */
	private int goods_id;
	private String name;
	private String thumbnail_pic;
	private String price;

	public int getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public String getPrice() {
		return price;
	}
}
