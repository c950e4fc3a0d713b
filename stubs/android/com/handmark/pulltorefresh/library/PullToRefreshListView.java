/* Stand-in for PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves: a ListView that refreshes when pulled. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView (id android.R.id.list) whose first row is the pull-down loading row and whose last
 * row is the pull-up one, so the adapter's rows start at position 1 in its item clicks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The ListView takes the XML attributes too (divider, selector ...), but not the id.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.addHeaderView(wrap(context, headerLayout), null, false);
		listView.addFooterView(wrap(context, footerLayout), null, false);
		return listView;
	}

	private static View wrap(Context context, View row) {
		FrameLayout frame = new FrameLayout(context);
		frame.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// the loading row is empty (and so not laid out) while hidden: the first row may be the
		// adapter's first one
		return list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount()
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void onFooterShown() {
		final ListView list = getRefreshableView();
		list.post(() -> list.setSelection(list.getCount() - 1));
	}
}
