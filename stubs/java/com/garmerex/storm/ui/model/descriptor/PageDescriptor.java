/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an entry of the
 * app's map of pages (app.json).
 */
package com.garmerex.storm.ui.model.descriptor;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A page's uri, its type (the "class" of the page, the key of its view resolver) and its name.
 */
@Getter
@Setter
public class PageDescriptor implements Serializable
{
	protected String src;
	protected String type;
	protected String name;
}
