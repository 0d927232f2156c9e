/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a view resolver of
 * a fixed model class and holder factory class.
 */
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class DefaultViewResolver<T extends Model> extends ViewResolver<T>
{
	private final Class<? extends T> model;
	private final Class<? extends ViewHolderFactory> holder;

	/**
	 * @param holder The holder factory, or null for a model with no view of its own
	 */
	public DefaultViewResolver(Class<? extends T> model, Class<? extends ViewHolderFactory> holder)
	{
		this.model = model;
		this.holder = holder;
	}

	@Override
	public Class<? extends T> resolveModel()
	{
		return model;
	}

	@Override
	public Class<? extends ViewHolderFactory> resolveViewHolder()
	{
		return holder;
	}
}
