/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an item of a list
 * or grid page.
 */
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.LinkProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * An item of a list or grid page. StormFragment follows {@link #getLink()} when the item is
 * clicked; an item with a link overrides it (it holds no link field itself, so subclasses may name
 * theirs "link").
 */
@Getter
@Setter
public class ListItem extends Model
{
	protected String id;

	/**
	 * @return The link followed when the item is clicked, null for none
	 */
	public LinkProperty getLink()
	{
		return null;
	}
}
