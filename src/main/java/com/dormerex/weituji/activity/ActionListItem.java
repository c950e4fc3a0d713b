package com.dormerex.weituji.activity;

/**
 * One activity of the list (activities/get_activities_list), parsed by Gson: its id, which
 * ActionDetailActivity loads, and its picture.
 */
public class ActionListItem {

	private String id;
	private String pic;// 活动图片 URL

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}
}
