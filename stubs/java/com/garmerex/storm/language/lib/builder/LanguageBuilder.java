/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: reads a language
 * file, a JSON object of texts by key.
 */
package com.garmerex.storm.language.lib.builder;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.data.Language;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LanguageBuilder
{
	/**
	 * @return The language, null when the uri names no file
	 */
	public Language buildLanguage(Uri uri)
	{
		InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(uri);
		if (stream == null)
		{
			return null;
		}

		Map<String, String> values = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>(){}.getType());

		return new Language(uri.toString(), values);
	}
}
