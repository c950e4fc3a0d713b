package com.dormerex.weituji.model;

/** One start-screen picture (app/index_start_show), parsed by Gson. */
public class WelcomeModel {

	/**
	 * The name must stay pic, the JSON key that Gson matches.
	 */
	private String pic;
}
