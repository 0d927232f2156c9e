/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the bundle's
 * app.json, the root page and the map of every page.
 */
package com.garmerex.storm.ui.model;

import android.net.Uri;

import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class App
{
	/**
	 * Uri of the page the app opens on
	 */
	protected String root;
	protected List<PageDescriptor> map = new ArrayList<>();

	/**
	 * @return The map's descriptor whose src is the uri, null for none
	 */
	public PageDescriptor findPageDescriptor(Uri uri)
	{
		for (PageDescriptor descriptor : map)
		{
			if (uri.toString().equals(descriptor.getSrc()))
			{
				return descriptor;
			}
		}

		return null;
	}
}
