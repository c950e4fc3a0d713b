/* Stand-in for PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves: the row shown while pulling or refreshing. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row with a progress spinner, the pull / release / refreshing label and the last-updated
 * label. It is hidden until a pull starts.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar progress;
	private final TextView label;
	private final TextView subLabel;
	private final CharSequence pullLabel;
	private final CharSequence releaseLabel;
	private final CharSequence refreshingLabel;

	LoadingLayout(Context context, boolean start) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = padding;
		addView(progress, progressParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		subLabel = new TextView(context);
		subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subLabel.setVisibility(GONE);
		texts.addView(label);
		texts.addView(subLabel);
		addView(texts);

		pullLabel = start ? "下拉刷新" : "上拉加载更多";
		releaseLabel = start ? "松开刷新" : "松开加载";
		refreshingLabel = start ? "正在刷新..." : "正在加载...";
		reset();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	/** Shown while pulling; the label says whether letting go now refreshes. */
	void pulling(boolean farEnough) {
		setVisibility(VISIBLE);
		progress.setVisibility(GONE);
		label.setText(farEnough ? releaseLabel : pullLabel);
	}

	void refreshing() {
		setVisibility(VISIBLE);
		progress.setVisibility(VISIBLE);
		label.setText(refreshingLabel);
	}

	void reset() {
		setVisibility(GONE);
		progress.setVisibility(GONE);
		label.setText(pullLabel);
	}
}
