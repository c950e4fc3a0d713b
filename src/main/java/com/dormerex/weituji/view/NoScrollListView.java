package com.dormerex.weituji.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dormerex.view.ScrollListView;

/**
 * A ListView that is as tall as all its rows, so that it does not scroll by itself inside a
 * ScrollView (the details' comments).
 */
public class NoScrollListView extends ScrollListView {

	/**
	 * This is the only constructor, so the view can be created only from a layout.
	 */
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
