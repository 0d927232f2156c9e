/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the settings of the
 * content bundle and of the content server.
 */
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.content.lib.builder.BundleBuilder;

import lombok.Getter;

/**
 * {@link #initialise(Context)} must run first, in the application's onCreate, before the app
 * registers its parts in UiSettings.
 */
@Getter
public class ContentSettings
{
	private static ContentSettings instance;

	/**
	 * The application context, for the bundle in assets and the storage path
	 */
	private Context context;
	/**
	 * The version of the content server's api, put after its base url
	 */
	private final String contentVersion = "1.0";
	/**
	 * The app's id at the content server: organisation, project and app, joined by "-"
	 */
	private final String appId = "1-2-3";
	private final BundleBuilder bundleBuilder = new BundleBuilder();

	public static ContentSettings getInstance()
	{
		if (instance == null)
		{
			instance = new ContentSettings();
		}

		return instance;
	}

	/**
	 * Starts the framework for the application: every setting afresh, this one holding the
	 * application's context
	 */
	public static void initialise(Context context)
	{
		instance = new ContentSettings();
		instance.context = context.getApplicationContext();
		UiSettings.instance = null;
		LanguageSettings.instance = null;
	}

	/**
	 * @return The content server's base url, the system property "pfa.content.url" if set
	 */
	public String getContentBaseUrl()
	{
		return System.getProperty("pfa.content.url", "https://content.example/");
	}

	/**
	 * @return Where the downloaded bundle is kept; cache:// uris are read here first, then from
	 * the bundle in the app's assets
	 */
	public String getStoragePath()
	{
		return context.getFilesDir().getAbsolutePath();
	}
}
