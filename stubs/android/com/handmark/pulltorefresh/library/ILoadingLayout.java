/* Stand-in for PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves: the labels of the loading rows. */
package com.handmark.pulltorefresh.library;

/** What PullToRefreshBase.getLoadingLayoutProxy lets callers change on the pull rows. */
public interface ILoadingLayout {

	/** A second line under the pull label, e.g. when the list was last updated. */
	void setLastUpdatedLabel(CharSequence label);
}
