package com.dormerex.weituji.publish_content;

import org.kymjs.kjframe.KJActivity;

/**
 * Publishes a text and pictures to the square, in the category given as "group_cat".
 * Filled in by the issue "The photo wall: the square, a post's details, publishing, my posts, the
 * picture viewers".
 */
public class PublishContentMainActivity extends KJActivity {

	@Override
	public void setRootView() {
	}
}
