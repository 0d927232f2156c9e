/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a badge of the
 * bundle (data/badges.json), awarded for a quiz won.
 */
package com.garmerex.storm.ui.quiz.model.property;

import android.content.Context;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

/**
 * The badges achieved are remembered in the shared preferences "storm_badges", true under the
 * badge's id.
 */
@Getter
public class BadgeProperty extends Model
{
	public static final String PREFERENCES = "storm_badges";

	protected String id;
	protected ImageProperty icon;
	protected TextProperty title;
	/**
	 * The text shown for the badge once won
	 */
	protected TextProperty completion;
	protected TextProperty shareMessage;

	public boolean hasAchieved(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(id, false);
	}

	public void setAchieved(Context context)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
	}
}
