/*
 * Keeps a list of items and a SparseArray of delegates keyed by view type, so one AdapterView can
 * show rows of different kinds. getView asks getItemViewType for the row's type, picks that
 * delegate and lets it build the view with an inflater made from the stored context. The item
 * methods edit the list but never notify the AdapterView, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.garmerex.arc.lib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garmerex.arc.lib.adapter.delegate.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that {@link BaseAdapter}s that should support the {@link AdapterDelegate} pattern/display
 * multiple row view types should extend
 */
public abstract class BaseDelegateAdapter<T> extends BaseAdapter {

	private final Context context;
	private SparseArray<AdapterDelegate<T>> itemTypes = new SparseArray<>();
	/**
	 * When the two-argument constructor is used this is the caller's own list, so setItems,
	 * addItem and the remove methods change that list in place.
	 */
	private List<T> items = new ArrayList<>();

	public Context getContext() {
		return context;
	}

	public BaseDelegateAdapter(Context context) {
		this.context = context;
	}

	public BaseDelegateAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public SparseArray<AdapterDelegate<T>> getItemTypes() {
		return itemTypes;
	}

	public void setItemTypes(SparseArray<AdapterDelegate<T>> itemTypes) {
		this.itemTypes = itemTypes;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	public void clearItems() {
		this.items.clear();
	}

	public void addItem(T item) {
		this.items.add(item);
	}

	public void addItem(int position, T item) {
		this.items.add(position, item);
	}

	public void prependItem(T item) {
		addItem(0, item);
	}

	public void removeItem(T item) {
		this.items.remove(item);
	}

	public void removeItem(int position) {
		this.items.remove(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	public int indexOf(T item) {
		for (int i = 0, count = this.items.size(); i < count; i++) {
			if (this.items.get(i).equals(item)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		// AdapterView expects types from 0 to this count minus one, so delegates should be
		// registered under consecutive keys starting at 0.
		return itemTypes.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		T item = getItem(position);
		// Every type getItemViewType can return needs a registered delegate here; without an
		// override BaseAdapter reports type 0 for every row.
		AdapterDelegate<T> delegate = getItemTypes().get(viewType);
		return delegate.getView(item, position, convertView, parent, LayoutInflater.from(getContext()));
	}

}
