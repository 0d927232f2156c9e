/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: gives a text of the
 * bundle in the current language.
 */
package com.garmerex.storm.language.lib.processor;

import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.ui.model.property.TextProperty;

public class TextProcessor
{
	/**
	 * @return The content's text in the current language, the content itself when it is no key
	 * there, null for no text
	 */
	public String process(TextProperty text)
	{
		if (text == null || text.getContent() == null)
		{
			return null;
		}

		String value = LanguageSettings.getInstance().getLanguageManager().getValue(text.getContent());

		return value != null ? value : text.getContent();
	}
}
