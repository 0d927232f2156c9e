/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the app's say in
 * which fragment or activity shows a page; the intent factory asks it first.
 */
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

public abstract class IntentProvider
{
	/**
	 * @return The fragment for the page, or null to leave the choice to the framework
	 */
	public abstract FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor descriptor);

	/**
	 * @return The activity intent for the page, or null to leave the choice to the framework
	 */
	public abstract Intent provideIntentForPageDescriptor(Context context, PageDescriptor descriptor);
}
