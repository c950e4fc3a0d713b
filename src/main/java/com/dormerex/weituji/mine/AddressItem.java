package com.dormerex.weituji.mine;

/** One region (province, city or district) from api/index/get_area, parsed by Gson. */
public class AddressItem {

	/**
	 * Stays 0 if the reply leaves the key out, because Gson keeps an int field's default.
	 */
	private int region_id;
	private String local_name;// 地区名

	public int getRegion_id() {
		return region_id;
	}

	public String getLocal_name() {
		return local_name;
	}
}
