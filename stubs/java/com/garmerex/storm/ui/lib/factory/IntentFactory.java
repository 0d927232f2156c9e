/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: chooses the fragment
 * or activity that shows a page.
 */
package com.garmerex.storm.ui.lib.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;
import com.garmerex.storm.ui.quiz.fragment.StormQuizFragment;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;

/**
 * The app's intent provider is asked first. The page's uri goes with the fragment as its
 * "stormui.uri" argument, and with the activity as its "stormui.uri" extra.
 */
public class IntentFactory
{
	public static final String EXTRA_URI = "stormui.uri";

	/**
	 * @return The fragment for the page: the app's, or the framework's for a list, grid, tabbed or
	 * quiz page; null for none
	 */
	public FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor descriptor)
	{
		IntentProvider provider = UiSettings.getInstance().getIntentProvider();
		FragmentIntent intent = provider != null ? provider.provideFragmentIntentForPageDescriptor(descriptor) : null;
		Class<?> model = getModelClass(descriptor);

		if (intent == null && model != null)
		{
			if (ListPage.class.isAssignableFrom(model) || GridPage.class.isAssignableFrom(model))
			{
				intent = new FragmentIntent(StormFragment.class);
			}
			else if (TabbedPageCollection.class.isAssignableFrom(model))
			{
				intent = new FragmentIntent(StormTabbedFragment.class);
			}
			else if (QuizPage.class.isAssignableFrom(model))
			{
				intent = new FragmentIntent(StormQuizFragment.class);
			}
		}

		if (intent != null)
		{
			if (intent.getArguments() == null)
			{
				intent.setArguments(new Bundle());
			}

			intent.getArguments().putString(EXTRA_URI, descriptor.getSrc());

			// A native page has no file, so no title
			Page page = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(descriptor.getSrc()));
			intent.setTitle(page == null ? null : UiSettings.getInstance().getTextProcessor().process(page.getTitle()));
		}

		return intent;
	}

	/**
	 * @return The fragment for the page of the app's map with this uri, null for none
	 */
	public FragmentIntent getFragmentIntentForPageUri(Uri uri)
	{
		PageDescriptor descriptor = UiSettings.getInstance().getApp().findPageDescriptor(uri);

		return descriptor == null ? null : getFragmentIntentForPageDescriptor(descriptor);
	}

	/**
	 * The stand-in has no activity of its own, so only the app's intent provider gives one.
	 *
	 * @return The activity intent for the page, null for none
	 */
	public Intent getIntentForPageDescriptor(Context context, PageDescriptor descriptor)
	{
		IntentProvider provider = UiSettings.getInstance().getIntentProvider();
		Intent intent = provider != null ? provider.provideIntentForPageDescriptor(context, descriptor) : null;

		if (intent != null)
		{
			intent.putExtra(EXTRA_URI, descriptor.getSrc());
		}

		return intent;
	}

	private Class<?> getModelClass(PageDescriptor descriptor)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(descriptor.getType());

		return resolver != null ? resolver.resolveModel() : null;
	}
}
