/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the grid of a grid
 * page.
 */
package com.garmerex.storm.ui.model.grid;

import com.garmerex.storm.ui.model.Model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Grid extends Model
{
	protected List<Model> children = new ArrayList<>();
}
