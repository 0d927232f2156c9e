/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics; play-services-analytics is not
 * served): makes the trackers. Nothing is dispatched anywhere: each Tracker keeps its hits in
 * Tracker.sentHits.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
	private static GoogleAnalytics instance;

	public static GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new GoogleAnalytics();
		}

		return instance;
	}

	/**
	 * Hits are kept, not dispatched, so the period changes nothing.
	 *
	 * @param seconds Seconds between dispatches
	 */
	public void setLocalDispatchPeriod(int seconds)
	{
	}

	public Tracker newTracker(String trackingId)
	{
		return new Tracker(trackingId);
	}
}
