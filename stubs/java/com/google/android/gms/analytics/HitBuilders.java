/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics; play-services-analytics is not
 * served): builds the values of a hit for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
	public static class EventBuilder
	{
		private final Map<String, String> hit = new HashMap<>();

		public EventBuilder(String category, String action)
		{
			hit.put("type", "event");
			hit.put("category", category);
			hit.put("action", action);
		}

		/**
		 * A null label is left out
		 */
		public EventBuilder setLabel(String label)
		{
			if (label != null)
			{
				hit.put("label", label);
			}

			return this;
		}

		public Map<String, String> build()
		{
			return new HashMap<>(hit);
		}
	}

	public static class ScreenViewBuilder
	{
		public Map<String, String> build()
		{
			Map<String, String> hit = new HashMap<>();
			hit.put("type", "screenview");
			return hit;
		}
	}
}
