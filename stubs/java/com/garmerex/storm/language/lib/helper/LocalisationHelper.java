/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: puts the current
 * language's texts in place of their keys.
 */
package com.garmerex.storm.language.lib.helper;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.lib.processor.Mapping;

/**
 * A key is a text like "_SOME_KEY"; a key the language lacks shows as itself.
 */
public class LocalisationHelper
{
	public static String localise(String key)
	{
		String value = LanguageSettings.getInstance().getLanguageManager().getValue(key);

		return value != null ? value : key;
	}

	/**
	 * Fills each {KEY} token of the text with its mapping's value
	 */
	public static String localise(String key, Mapping... mappings)
	{
		String text = localise(key);
		for (Mapping mapping : mappings)
		{
			text = text.replace("{" + mapping.getKey() + "}", mapping.getValue());
		}

		return text;
	}

	/**
	 * Localises the text and hint of every text view (buttons too) in the tree
	 */
	public static void localise(View view)
	{
		if (view instanceof TextView)
		{
			TextView textView = (TextView)view;
			if (isKey(textView.getText()))
			{
				textView.setText(localise(textView.getText().toString()));
			}

			if (isKey(textView.getHint()))
			{
				textView.setHint(localise(textView.getHint().toString()));
			}
		}
		else if (view instanceof ViewGroup)
		{
			for (int index = 0; index < ((ViewGroup)view).getChildCount(); index++)
			{
				localise(((ViewGroup)view).getChildAt(index));
			}
		}
	}

	public static void localise(Menu menu)
	{
		for (int index = 0; index < menu.size(); index++)
		{
			MenuItem item = menu.getItem(index);
			if (isKey(item.getTitle()))
			{
				item.setTitle(localise(item.getTitle().toString()));
			}
		}
	}

	/**
	 * Localises the title and summary of every preference in the group (a PreferenceScreen)
	 */
	public static void localise(PreferenceGroup group)
	{
		for (int index = 0; index < group.getPreferenceCount(); index++)
		{
			Preference preference = group.getPreference(index);
			if (isKey(preference.getTitle()))
			{
				preference.setTitle(localise(preference.getTitle().toString()));
			}

			if (isKey(preference.getSummary()))
			{
				preference.setSummary(localise(preference.getSummary().toString()));
			}

			if (preference instanceof PreferenceGroup)
			{
				localise((PreferenceGroup)preference);
			}
		}
	}

	private static boolean isKey(CharSequence text)
	{
		return text != null && text.toString().matches("_[A-Z0-9_]+");
	}
}
