/* Stand-in for ImageIndicatorView (com.allthelucky.common.view), which no registry serves: swipeable pages of images with a row of dots. */
package com.allthelucky.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager over the pages set with setupLayoutByDrawable, and a row of dots at the bottom
 * that marks the current page. show() puts the pages up on the first one; the listener hears of
 * the first page then and of every page the user turns to.
 */
public class ImageIndicatorView extends RelativeLayout {

	/** Dots at the bottom right, as under a banner. */
	public static final int INDICATE_ARROW_ROUND_STYLE = 0;
	/** Dots centred at the bottom, as under user-guide pages. */
	public static final int INDICATE_USERGUIDE_STYLE = 1;

	public interface OnItemChangeListener {
		void onPosition(int position, int totalCount);
	}

	private final ViewPager viewPager;
	private final LinearLayout indicatorLayout;
	private final List<View> pages = new ArrayList<View>();
	private int indicateStyle = INDICATE_ARROW_ROUND_STYLE;
	private OnItemChangeListener onItemChangeListener;

	public ImageIndicatorView(Context context) {
		this(context, null);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		int margin = dp(12);
		params.setMargins(margin, margin, margin, margin);
		addView(indicatorLayout, params);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageChanged(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** One full-size image page per drawable resource, in order. */
	public void setupLayoutByDrawable(Integer[] resArray) {
		pages.clear();
		for (Integer resId : resArray) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(resId);
			pages.add(imageView);
		}
	}

	/** INDICATE_ARROW_ROUND_STYLE or INDICATE_USERGUIDE_STYLE; takes effect at show(). */
	public void setIndicateStyle(int style) {
		indicateStyle = style;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		onItemChangeListener = listener;
	}

	/** Puts the pages and their dots up, on the first page. */
	public void show() {
		LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
		if (indicateStyle == INDICATE_USERGUIDE_STYLE) {
			params.addRule(CENTER_HORIZONTAL);
			params.addRule(ALIGN_PARENT_RIGHT, 0);
		} else {
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(CENTER_HORIZONTAL, 0);
		}
		indicatorLayout.setLayoutParams(params);

		indicatorLayout.removeAllViews();
		int size = dp(8);
		for (int i = 0; i < pages.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
			dotParams.setMargins(size / 2, 0, size / 2, 0);
			dotParams.gravity = Gravity.CENTER_VERTICAL;
			indicatorLayout.addView(dot, dotParams);
		}

		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setCurrentItem(0);
		pageChanged(0);
	}

	private void pageChanged(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.argb(0x88, 0x88, 0x88, 0x88));
			indicatorLayout.getChildAt(i).setBackground(dot);
		}
		if (onItemChangeListener != null) {
			onItemChangeListener.onPosition(position, pages.size());
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
