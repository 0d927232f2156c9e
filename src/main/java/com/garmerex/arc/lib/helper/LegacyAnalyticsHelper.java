package com.garmerex.arc.lib.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerex.arc.pfa.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Handles Google Analytics tracking
 */
public abstract class LegacyAnalyticsHelper
{
	/**
	 * These stay null until initialise runs. The send methods return false before then.
	 */
	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	public static GoogleAnalytics getAnalytics()
	{
		return analytics;
	}

	public static Tracker getTracker()
	{
		return tracker;
	}

	/**
	 * Initialises Google Analytics
	 *
	 * @param context Activity/Application context
	 */
	public static void initialise(@NonNull Context context)
	{
		analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
		// The period is in seconds.
		analytics.setLocalDispatchPeriod(30); // Dispatch every 30 seconds

		tracker = analytics.newTracker(context.getString(R.string.ga_trackingId));
		tracker.enableAdvertisingIdCollection(true);
		// Screens are reported only through sendPage.
		tracker.enableAutoActivityTracking(false);
		tracker.enableExceptionReporting(false);
		// The timeout is in seconds.
		tracker.setSessionTimeout(30);
		// Clears any screen name so hits sent before the first sendPage carry none.
		tracker.setScreenName(null);
	}

	/**
	 * Sends an analytics event to the default tracker
	 *
	 * @param category Category of action
	 * @param action   Action taken
	 *
	 * @return            Result of sending the data- false if analytics not enabled
	 */
	public static boolean sendEvent(@NonNull String category, @NonNull String action)
	{
		return sendEvent(category, action, null);
	}

	/**
	 * Sends an analytics event to the default tracker
	 *
	 * @param category Category of action
	 * @param action   Action taken
	 * @param label    Tagged label
	 *
	 * @return            Result of sending the data- false if analytics not enabled
	 */
	public static boolean sendEvent(@NonNull String category, @NonNull String action, @Nullable String label)
	{
		Tracker tracker = getTracker();

		if (tracker == null)
		{
			return false;
		}

		tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());

		return true;
	}

	/**
	 * Sends an analytics screen view to the default tracker
	 *
	 * @param screenName Name of the screen identifier
	 *
	 * @return            Result of sending the data- false if analytics not enabled
	 */
	public static boolean sendPage(@NonNull String screenName)
	{
		Tracker tracker = getTracker();

		if (tracker == null)
		{
			return false;
		}

		// The screen name stays on the tracker. Later events are sent with it until the next
		// sendPage.
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		return true;
	}
}
