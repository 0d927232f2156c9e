/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: finds the bundle's
 * badges.
 */
package com.garmerex.storm.ui.quiz.lib.manager;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.google.gson.Gson;

import java.io.InputStreamReader;

/**
 * The badges are the array in cache://data/badges.json, read on first use.
 */
public class BadgeManager
{
	private static BadgeManager instance;

	private BadgeProperty[] badges;

	public static BadgeManager getInstance()
	{
		if (instance == null)
		{
			instance = new BadgeManager();
		}

		return instance;
	}

	/**
	 * @return The badge with the id, null for none
	 */
	public BadgeProperty getBadgeById(String id)
	{
		if (badges == null)
		{
			badges = new Gson().fromJson(new InputStreamReader(UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse("cache://data/badges.json"))), BadgeProperty[].class);
		}

		for (BadgeProperty badge : badges)
		{
			if (badge.getId().equals(id))
			{
				return badge;
			}
		}

		return null;
	}
}
