/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a tab of a tabbed
 * page, the page it shows and its title.
 */
package com.garmerex.storm.ui.model.descriptor;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class TabbedPageDescriptor extends PageDescriptor
{
	protected TabBarItem tabBarItem;

	@Getter
	public static class TabBarItem implements Serializable
	{
		protected TextProperty title;
	}
}
