/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics; play-services-analytics is not
 * served): a tracker that records every hit it is sent in sentHits, which tests read, instead of
 * sending it anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker
{
	/**
	 * Every hit sent by any tracker, oldest first: the builder's values ("type", "category",
	 * "action", "label") with the tracker's "trackingId" and, when set, its "screenName"
	 */
	public static final List<Map<String, String>> sentHits = new ArrayList<>();

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId)
	{
		this.trackingId = trackingId;
	}

	/**
	 * Nothing is collected, so the settings below change nothing.
	 */
	public void enableAdvertisingIdCollection(boolean enabled)
	{
	}

	public void enableAutoActivityTracking(boolean enabled)
	{
	}

	public void enableExceptionReporting(boolean enabled)
	{
	}

	public void setSessionTimeout(long seconds)
	{
	}

	/**
	 * The screen name goes with every hit sent after this, until it is set again
	 */
	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void send(Map<String, String> params)
	{
		Map<String, String> hit = new HashMap<>(params);
		hit.put("trackingId", trackingId);
		if (screenName != null)
		{
			hit.put("screenName", screenName);
		}

		sentHits.add(hit);
	}
}
