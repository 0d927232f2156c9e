package com.garmerex.arc.lib.holder.base;

import android.view.View;

/**
 * Holds the views of one item and fills them from a model
 */
public abstract class Holder<T>
{
	private final View view;

	public Holder(View view)
	{
		this.view = view;
	}

	public View getView()
	{
		return view;
	}

	public abstract void populate(T model);
}
