/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page of the
 * bundle (pages/<id>.json), built by its "class".
 */
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

/**
 * A page; its name ("_info", "_learn_topic"...) tells analytics which page it is.
 */
@Getter
public class Page extends Model
{
	protected TextProperty title;
	protected String name;

	/**
	 * @return The items StormFragment shows, none for a page without a list
	 */
	public List<? extends Model> getChildren()
	{
		return Collections.emptyList();
	}
}
