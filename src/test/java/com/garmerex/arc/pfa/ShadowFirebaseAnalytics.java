package com.garmerex.arc.pfa;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events the app logs to Firebase Analytics, which has no service to send them to here.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics
{
	public static final List<String> names = new ArrayList<>();
	public static final List<Bundle> params = new ArrayList<>();

	@Implementation
	public void logEvent(String name, Bundle bundle)
	{
		names.add(name);
		params.add(bundle);
	}

	/**
	 * @return The params of the last event of that name, null when none was logged
	 */
	public static Bundle last(String name)
	{
		int index = names.lastIndexOf(name);
		return index < 0 ? null : params.get(index);
	}
}
