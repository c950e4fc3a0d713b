package com.dormerex.weituji.model;

/**
 * One receiving address of the user (user/address_list), parsed by Gson; field names are the
 * JSON keys.
 */
public class AddressModel {

	private String id;// 地址 id，编辑时作为 "address_id" 传给 AddAddressActivity
	private String name;// 收货人
	private String phone;
	private String addr;// 详细地址
	private String address;// 省,市,区
	private int is_default;// 1 默认地址

	/**
	 * The id is a String, so the "address_id" extra it becomes is a String extra too.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddr() {
		return addr;
	}

	public String getAddress() {
		return address;
	}
}
