package com.dormerex.weituji.model;

import java.util.List;

/**
 * A product's detail (goods/goods_info), parsed by Gson; field names are the JSON keys.
 */
public class GoodModel {

	private String name;
	private String goods_tel;// 店铺电话
	private String goods_size;// 尺寸
	private String thumbnail_pic;
	private String intro;// 商品详情 (HTML)
	private String csintro;// 规格参数 (HTML)
	/** The detail screen reads the first spec's values, so there must be at least one. */
	private List<SpecsItem> specs;

	public String getName() {
		return name;
	}

	public String getGoods_tel() {
		return goods_tel;
	}

	public String getGoods_size() {
		return goods_size;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public String getIntro() {
		return intro;
	}

	public String getCsintro() {
		return csintro;
	}

	public List<SpecsItem> getSpecs() {
		return specs;
	}

	/** One spec (e.g. size) with the values the buyer picks from. */
	public static class SpecsItem {

		/**
		 * Null if the reply omits the key, because Gson does not create an empty list.
		 */
		private List<SpecValueItem> spec_values;

		public List<SpecValueItem> getSpec_values() {
			return spec_values;
		}

		/** One choice of a spec: its id (sent to the cart), its text and its price. */
		public static class SpecValueItem {

			private int spec_value_id;
			private String spec_value;
			/**
			 * A float. A sum of several prices can read 24.800001, so round it with
			 * FloatUtil.getFloat before showing it.
			 */
			private float spec_price;

			public int getSpec_value_id() {
				return spec_value_id;
			}

			public String getSpec_value() {
				return spec_value;
			}

			public float getSpec_price() {
				return spec_price;
			}
		}
	}
}
