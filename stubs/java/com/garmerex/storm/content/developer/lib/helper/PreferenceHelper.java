/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: adds the
 * framework's developer options to a settings screen.
 */
package com.garmerex.storm.content.developer.lib.helper;

import androidx.preference.PreferenceFragmentCompat;

public class PreferenceHelper
{
	/**
	 * The stand-in has no developer mode, so the screen is left as the app made it.
	 */
	public static void wrapPreferences(PreferenceFragmentCompat fragment)
	{
	}
}
