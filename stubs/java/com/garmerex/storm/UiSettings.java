/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the settings of the
 * pages' display, where the app registers its parts.
 */
package com.garmerex.storm;

import android.net.Uri;

import com.garmerex.storm.content.lib.factory.FileFactory;
import com.garmerex.storm.language.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.builder.ViewBuilder;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * The app registers its intent provider, link handler, event hooks and view resolvers here.
 */
@Getter
public class UiSettings
{
	static UiSettings instance;

	/**
	 * Every JSON "class" the bundle may hold, by name; starts with the framework's own
	 */
	private final Map<String, ViewResolver> viewResolvers = new HashMap<>();
	/**
	 * Told of page, click and quiz events
	 */
	private final List<QuizEventHook> eventHooks = new ArrayList<>();
	@Setter
	private IntentProvider intentProvider;
	@Setter
	private LinkHandler linkHandler = new LinkHandler();
	private final IntentFactory intentFactory = new IntentFactory();
	private final TextProcessor textProcessor = new TextProcessor();
	private final FileFactory fileFactory = new FileFactory();
	private final ViewBuilder viewBuilder = new ViewBuilder();
	@Getter(AccessLevel.NONE)
	private App app;

	public static UiSettings getInstance()
	{
		if (instance == null)
		{
			instance = new UiSettings();
		}

		return instance;
	}

	private UiSettings()
	{
		for (LegacyViews value : LegacyViews.values())
		{
			viewResolvers.put(value.name(), new DefaultViewResolver(value.getModel(), value.getHolder()));
		}
	}

	/**
	 * @return The bundle's app.json, read on first use
	 */
	public App getApp()
	{
		if (app == null)
		{
			app = new Gson().fromJson(new InputStreamReader(fileFactory.loadFromUri(Uri.parse("cache://app.json"))), App.class);
		}

		return app;
	}
}
