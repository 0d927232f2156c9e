package com.garmerex.arc.lib.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of an <code>AdapterDelegate</code> to be used with the <code>BaseDelegateAdapter</code>
 * and the delegation pattern
 */
public abstract class AdapterDelegate<T> {

	/**
	 * Returns the row view for one item. convertView is either null or a view this delegate
	 * returned earlier.
	 */
	public abstract View getView(T item, int position, View convertView, ViewGroup parent, LayoutInflater inflater);

}
