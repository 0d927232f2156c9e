/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the language the
 * bundle's texts are shown in.
 */
package com.garmerex.storm;

import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.builder.LanguageBuilder;
import com.garmerex.storm.language.lib.manager.LanguageManager;

import lombok.Getter;
import lombok.Setter;

@Getter
public class LanguageSettings
{
	static LanguageSettings instance;

	/**
	 * The current language; null until the app sets one, and then every key shows as itself
	 */
	@Setter
	private Language defaultLanguage;
	private final LanguageBuilder languageBuilder = new LanguageBuilder();
	private final LanguageManager languageManager = new LanguageManager();

	public static LanguageSettings getInstance()
	{
		if (instance == null)
		{
			instance = new LanguageSettings();
		}

		return instance;
	}
}
