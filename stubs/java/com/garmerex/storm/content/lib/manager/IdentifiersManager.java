/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the maker's apps by
 * identifier, from the bundle's data/identifiers.json.
 */
package com.garmerex.storm.content.lib.manager;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

/**
 * identifiers.json maps each identifier to {"name": {"en": ...}, "android": {"packageName": ...}}.
 */
public class IdentifiersManager
{
	private static IdentifiersManager instance;

	private JsonObject identifiers;

	public static IdentifiersManager getInstance()
	{
		if (instance == null)
		{
			instance = new IdentifiersManager();
			instance.identifiers = JsonParser.parseReader(new InputStreamReader(UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse("cache://data/identifiers.json")))).getAsJsonObject();
		}

		return instance;
	}

	/**
	 * @return The Android package of the app, null for an unknown identifier
	 */
	public String getAppPackageName(String identifier)
	{
		JsonObject app = identifiers.getAsJsonObject(identifier);

		return app == null ? null : app.getAsJsonObject("android").get("packageName").getAsString();
	}
}
