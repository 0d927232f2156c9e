/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a text of the
 * bundle, as {"content": "_KEY"}.
 */
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

import lombok.Getter;

/**
 * The content is a key of the current language, or else the text itself; the text processor gives
 * what shows.
 */
@Getter
public class TextProperty extends Model
{
	protected String content;
}
