/* Stand-in for PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves: a view that refreshes when pulled at its top or bottom. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view T. Dragging down while T shows its first row (or up while it shows
 * its last one), as the mode allows, shows a loading row; letting go after a long enough drag
 * starts a refresh, which calls the listener and lasts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Unlike the library's Mode, this one has no MANUAL_REFRESH_ONLY value.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0;
	private static final int START = 1;
	private static final int END = 2;

	final LoadingLayout headerLayout;
	final LoadingLayout footerLayout;
	private final T refreshableView;
	private final int touchSlop;
	private final float threshold;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private int pullFrom = NONE;
	private float initialY;
	private float distance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Creates T; headerLayout and footerLayout exist already and T is to show them. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether T shows its first row in full, so a drag down pulls. */
	protected abstract boolean isReadyForPullStart();

	/** Whether T shows its last row in full, so a drag up pulls. */
	protected abstract boolean isReadyForPullEnd();

	/** Called when the footer row has just been shown, so that T can scroll it into view. */
	protected void onFooterShown() {
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/** Ends the refresh and hides the loading rows. */
	public final void onRefreshComplete() {
		refreshing = false;
		headerLayout.reset();
		footerLayout.reset();
	}

	/** The labels of the header row (includeStart) and / or of the footer row (includeEnd). */
	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return label -> {
			if (includeStart) {
				headerLayout.setLastUpdatedLabel(label);
			}
			if (includeEnd) {
				footerLayout.setLastUpdatedLabel(label);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pullFrom = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullFrom == NONE && !refreshing) {
				float dy = event.getY() - initialY;
				if (dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
					pullFrom = START;
				} else if (dy < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
						&& isReadyForPullEnd()) {
					pullFrom = END;
				}
				if (pullFrom != NONE) {
					initialY = event.getY();
					distance = 0;
				}
			}
			break;
		default:
			break;
		}
		return pullFrom != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullFrom == NONE) {
			return false;
		}
		LoadingLayout layout = pullFrom == START ? headerLayout : footerLayout;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			distance = pullFrom == START ? dy : -dy;
			boolean wasShown = layout.getVisibility() == VISIBLE;
			layout.pulling(distance >= threshold);
			if (pullFrom == END && !wasShown) {
				onFooterShown();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = pullFrom;
			pullFrom = NONE;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
				refreshing = true;
				layout.refreshing();
				if (refreshListener != null) {
					if (from == START) {
						refreshListener.onPullDownToRefresh(this);
					} else {
						refreshListener.onPullUpToRefresh(this);
					}
				}
			} else {
				layout.reset();
			}
			return true;
		default:
			return true;
		}
	}
}
