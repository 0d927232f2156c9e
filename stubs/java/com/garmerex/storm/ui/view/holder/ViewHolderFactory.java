/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: makes the holders
 * of one item class; view resolvers name a factory class, built with its no-argument constructor.
 */
package com.garmerex.storm.ui.view.holder;

import android.view.ViewGroup;

public abstract class ViewHolderFactory
{
	public abstract ViewHolder createViewHolder(ViewGroup parent);
}
