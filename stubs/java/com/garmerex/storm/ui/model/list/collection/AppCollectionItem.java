/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a cell naming
 * another app of the maker by its identifier (data/identifiers.json).
 */
package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

@Getter
public class AppCollectionItem extends ListItem
{
	protected String identifier;
	protected ImageProperty icon;
	protected TextProperty overlay;
	protected LinkProperty link;
}
