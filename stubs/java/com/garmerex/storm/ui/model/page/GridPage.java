/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page showing a
 * grid of items.
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.grid.Grid;

import java.util.List;

import lombok.Getter;

public class GridPage extends Page
{
	@Getter
	protected Grid grid = new Grid();

	@Override
	public List<Model> getChildren()
	{
		return grid.getChildren();
	}
}
