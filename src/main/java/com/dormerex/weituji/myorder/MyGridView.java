package com.dormerex.weituji.myorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so that it does not scroll by itself inside a
 * ScrollView or a list row.
 */
public class MyGridView extends GridView {

	/**
	 * Only the height spec is replaced. The width spec is passed through unchanged.
	 */
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec holds makes GridView measure every row.
		int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits. A larger
		// size would overwrite the mode.
		super.onMeasure(widthMeasureSpec, fullHeight);
	}
}
