/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a list item with a
 * title, a description, an image and a link.
 */
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

@Getter
public class StandardListItem extends ListItem
{
	protected TextProperty title;
	protected TextProperty description;
	protected ImageProperty image;
	protected LinkProperty link;
}
