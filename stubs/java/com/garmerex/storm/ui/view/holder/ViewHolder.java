/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of one
 * item's view in a list.
 */
package com.garmerex.storm.ui.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<T> extends RecyclerView.ViewHolder
{
	public ViewHolder(View itemView)
	{
		super(itemView);
	}

	/**
	 * Shows the model in the holder's views
	 */
	public abstract void populateView(T model);
}
