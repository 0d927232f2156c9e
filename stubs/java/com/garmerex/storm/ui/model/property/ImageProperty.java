/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an image of the
 * bundle, as {"src": "cache://content/x.png"}.
 */
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

import lombok.Getter;

@Getter
public class ImageProperty extends Model
{
	protected String src;
}
