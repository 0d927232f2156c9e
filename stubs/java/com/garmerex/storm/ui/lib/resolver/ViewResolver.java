/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: ties a JSON "class"
 * to the model built from it and the factory of its holders (UiSettings.getViewResolvers()).
 */
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public abstract class ViewResolver<T extends Model>
{
	public abstract Class<? extends T> resolveModel();

	/**
	 * @return The factory class of the model's holders, null for a model that is not shown alone
	 */
	public abstract Class<? extends ViewHolderFactory> resolveViewHolder();
}
