/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page showing a
 * list of items.
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListPage extends Page
{
	protected List<ListItem> children = new ArrayList<>();
}
