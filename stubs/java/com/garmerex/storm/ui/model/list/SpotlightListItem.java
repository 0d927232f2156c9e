/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a banner with an
 * image, a line of text and a link.
 */
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

@Getter
public class SpotlightListItem extends ListItem
{
	protected ImageProperty image;
	protected TextProperty text;
	protected LinkProperty link;
}
