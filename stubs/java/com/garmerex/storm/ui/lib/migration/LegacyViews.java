/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the framework's own
 * classes of the bundle's JSON, each by the "class" name it has there.
 */
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.SpotlightListItem;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.NativePage;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.storm.ui.view.holder.list.ListItemViewHolder;

/**
 * Each value's name is its JSON "class"; UiSettings starts its view resolvers from these.
 */
public enum LegacyViews
{
	ListPage(ListPage.class, null),
	GridPage(GridPage.class, null),
	TabbedPageCollection(TabbedPageCollection.class, null),
	NativePage(NativePage.class, null),
	StandardListItem(StandardListItem.class, ListItemViewHolder.Factory.class),
	SpotlightListItem(SpotlightListItem.class, ListItemViewHolder.Factory.class),
	InternalLink(InternalLinkProperty.class, null),
	ExternalLink(ExternalLinkProperty.class, null),
	ShareLink(ShareLinkProperty.class, null);

	private final Class<? extends Model> model;
	private final Class<? extends ViewHolderFactory> holder;

	LegacyViews(Class<? extends Model> model, Class<? extends ViewHolderFactory> holder)
	{
		this.model = model;
		this.holder = holder;
	}

	public Class<? extends Model> getModel()
	{
		return model;
	}

	public Class<? extends ViewHolderFactory> getHolder()
	{
		return holder;
	}
}
