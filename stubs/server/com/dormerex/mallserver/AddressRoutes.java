/* Stand-in for the mall server the app talks to, which cannot be had: its delivery address endpoints. */
package com.dormerex.mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The user's delivery addresses (AddressActivity with AddressAapter, AddAddressActivity) and the
 * region tree they are placed in (SelectAddressActivity). An address's region text ("address") is
 * made from its region ids; "addr" is its street. A user has at most one default address: setting
 * is_default 1 on one clears it on the others, and removing the default makes no other the default.
 */
public class AddressRoutes implements Routes {

	/** Addresses in one page of user/address_list. */
	private static final int PAGE_SIZE = 20;

	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.store = server.store();
		server.route("user/address_list", this::addressList);
		server.route("user/address_info", this::addressInfo);
		server.route("user/create_address", this::createAddress);
		server.route("user/update_address", this::updateAddress);
		server.route("user/del_address", this::delAddress);
		server.route("api/index/get_area", this::getArea);
	}

	/**
	 * {uid, page} → [{id, name, phone, province, city, area, address, addr, is_default}]: the
	 * user's addresses, oldest first, PAGE_SIZE a page from page 1; [] for an unknown user.
	 */
	private Reply addressList(Request request) {
		int page = Math.max(1, request.integer("page", 1));
		int skip = (page - 1) * PAGE_SIZE;
		JsonArray list = new JsonArray();
		for (Store.Address address : store.addresses(request.integer("uid", 0))) {
			if (skip > 0) {
				skip--;
			} else if (list.size() < PAGE_SIZE) {
				list.add(toJson(address));
			}
		}
		return Reply.json(list);
	}

	/** {id} → {id, name, phone, province, city, area, address, addr, is_default}, or {status: 0, msg}. */
	private Reply addressInfo(Request request) {
		Store.Address address = store.address(request.integer("id", 0));
		if (address == null) {
			return Reply.fields("status", 0, "msg", "地址不存在");
		}
		return Reply.json(toJson(address));
	}

	/**
	 * {uid, name, phone, province, city, area, addr, is_default} → {status: 1, msg, id}, or
	 * {status: 0, msg}. The region ids must name a province, one of its cities and one of that
	 * city's areas.
	 */
	private Reply createAddress(Request request) {
		Store.User user = store.user(request.integer("uid", 0));
		if (user == null) {
			return Reply.fields("status", 0, "msg", "请先登录");
		}
		Store.Address address = new Store.Address();
		address.uid = user.id;
		String problem = fill(address, request);
		if (problem != null) {
			return Reply.fields("status", 0, "msg", problem);
		}
		store.addAddress(address);
		keepOneDefault(address);
		return Reply.fields("status", 1, "msg", "添加成功", "id", address.id);
	}

	/**
	 * {id, uid, name, phone, province, city, area, addr, is_default} → {status: 1, msg}, or
	 * {status: 0, msg} (then nothing changes): the user's address takes the values sent; a key
	 * not sent keeps its value.
	 */
	private Reply updateAddress(Request request) {
		Store.Address address = store.address(request.integer("id", 0));
		if (address == null || address.uid != request.integer("uid", 0)) {
			return Reply.fields("status", 0, "msg", "地址不存在");
		}
		Store.Address changed = copy(address);
		String problem = fill(changed, request);
		if (problem != null) {
			return Reply.fields("status", 0, "msg", problem);
		}
		address.name = changed.name;
		address.phone = changed.phone;
		address.province = changed.province;
		address.city = changed.city;
		address.area = changed.area;
		address.addr = changed.addr;
		address.is_default = changed.is_default;
		keepOneDefault(address);
		return Reply.fields("status", 1, "msg", "修改成功");
	}

	/** {id, uid} → {status: 1, msg}, or {status: 0, msg}: the user's address goes. */
	private Reply delAddress(Request request) {
		Store.Address address = store.address(request.integer("id", 0));
		if (address == null || address.uid != request.integer("uid", 0)) {
			return Reply.fields("status", 0, "msg", "地址不存在");
		}
		store.removeAddress(address.id);
		return Reply.fields("status", 1, "msg", "删除成功");
	}

	/**
	 * The plain form field region_id (not jsonstr) → [{region_id, local_name}]: the provinces for
	 * 0, else the places whose parent it is (a province's cities, a city's areas), in seed order.
	 */
	private Reply getArea(Request request) {
		int parent;
		try {
			String field = request.field("region_id");
			parent = field == null || field.isEmpty() ? 0 : Integer.parseInt(field.trim());
		} catch (NumberFormatException e) {
			return Reply.json(new JsonArray());
		}
		JsonArray list = new JsonArray();
		for (Store.Region region : store.regions()) {
			if (region.p_region_id == parent) {
				list.add(Reply.object("region_id", region.region_id, "local_name", region.local_name));
			}
		}
		return Reply.json(list);
	}

	/** Sets the address's fields from those the request sends; the message of what is wrong with the result, or null. */
	private String fill(Store.Address address, Request request) {
		address.name = valueOr(request.string("name"), address.name);
		address.phone = valueOr(request.string("phone"), address.phone);
		address.province = request.integer("province", address.province);
		address.city = request.integer("city", address.city);
		address.area = request.integer("area", address.area);
		address.addr = valueOr(request.string("addr"), address.addr);
		address.is_default = request.integer("is_default", address.is_default) == 1 ? 1 : 0;
		if (isEmpty(address.name)) {
			return "请输入姓名";
		}
		if (isEmpty(address.phone)) {
			return "请输入电话";
		}
		if (!isChild(address.province, 0) || !isChild(address.city, address.province)
				|| !isChild(address.area, address.city)) {
			return "请选择所在地区";
		}
		if (isEmpty(address.addr)) {
			return "请输入详细地址";
		}
		return null;
	}

	/** Whether the region exists and lies directly under the parent (0: it is a province). */
	private boolean isChild(int regionId, int parentId) {
		Store.Region region = store.region(regionId);
		return region != null && region.p_region_id == parentId;
	}

	/** When the address is its user's default, the user's other addresses are not. */
	private void keepOneDefault(Store.Address address) {
		if (address.is_default != 1) {
			return;
		}
		for (Store.Address other : store.addresses(address.uid)) {
			if (other != address) {
				other.is_default = 0;
			}
		}
	}

	private JsonObject toJson(Store.Address address) {
		return Reply.object("id", String.valueOf(address.id), "name", address.name, "phone", address.phone,
				"province", address.province, "city", address.city, "area", address.area,
				"address", store.regionText(address), "addr", address.addr, "is_default", address.is_default);
	}

	private static Store.Address copy(Store.Address address) {
		Store.Address copy = new Store.Address();
		copy.id = address.id;
		copy.uid = address.uid;
		copy.name = address.name;
		copy.phone = address.phone;
		copy.province = address.province;
		copy.city = address.city;
		copy.area = address.area;
		copy.addr = address.addr;
		copy.is_default = address.is_default;
		return copy;
	}

	private static String valueOr(String value, String fallback) {
		return value == null ? fallback : value;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
