/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page of tabs, each
 * tab another page (the app's root page).
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class TabbedPageCollection extends PageCollection
{
	protected List<TabbedPageDescriptor> pages = new ArrayList<>();
}
