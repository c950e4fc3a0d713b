package com.dormerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list; subclasses only write getView. The list is shared with the caller,
 * so changes to it show after notifyDataSetChanged().
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/** The Context given to the constructor, kept as is (subclasses may cast it to their Activity). */
	protected Context m_context;
	protected LayoutInflater m_inflater;
	protected List<T> m_list;

	/**
	 * list must not be null, since getCount reads its size on every layout.
	 */
	public BaseListAdapter(Context context, List<T> list) {
		m_context = context;
		m_inflater = LayoutInflater.from(context);
		m_list = list;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public T getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when the list changes and give no stable identity.
		return position;
	}
}
