/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: loads languages and
 * gives the current language's texts.
 */
package com.garmerex.storm.language.lib.manager;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.data.Language;

public class LanguageManager
{
	/**
	 * Reads the language; LanguageSettings.setDefaultLanguage makes it the current one
	 */
	public Language loadLanguage(Context context, Uri uri)
	{
		return LanguageSettings.getInstance().getLanguageBuilder().buildLanguage(uri);
	}

	/**
	 * @return The key's text in the current language, null when it has none
	 */
	public String getValue(String key)
	{
		Language language = LanguageSettings.getInstance().getDefaultLanguage();

		return language == null ? null : language.getValues().get(key);
	}
}
