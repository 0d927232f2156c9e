/*
 * Maps page descriptors to either an in-activity fragment or a full activity Intent for
 * navigation. Both methods look up a view resolver in the shared UI settings by the descriptor's
 * type and take the page model class from it. They then test specific sources or names in a fixed
 * order before falling back to the model class. The first matching branch wins, and a null result
 * means this provider has no screen for the descriptor.
 */
package com.garmerex.arc.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.pfa.ContentActivity;
import com.garmerex.arc.pfa.QuizContentActivity;
import com.garmerex.arc.pfa.SettingsActivity;
import com.garmerex.arc.pfa.fragment.ContentFragment;
import com.garmerex.arc.pfa.fragment.EmergencyFragment;
import com.garmerex.arc.pfa.fragment.QuizListFragment;
import com.garmerex.arc.pfa.fragment.QuizWinFragment;
import com.garmerex.arc.pfa.locator.activity.HotelFinderActivity;
import com.garmerex.arc.pfa.locator.activity.VetFinderActivity;
import com.garmerex.arc.pfa.profile.PetRecordFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.descriptor.WebPageDescriptor;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.page.PageCollection;

public class PetIntentProvider extends IntentProvider
{
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor descriptor)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(descriptor.getType());
		Class<? extends Page> modelClass = resolver != null ? resolver.resolveModel() : null;

		Class<? extends Fragment> fragment = null;

		if (("app://native/pages/profiles").equalsIgnoreCase(descriptor.getSrc()) || "profiles".equals(descriptor.getName()))
		{
			fragment = PetRecordFragment.class;
		}
		else if (("cache://pages/897089.json").equalsIgnoreCase(descriptor.getSrc()) || ("cache://pages/897091.json").equalsIgnoreCase(descriptor.getSrc()))
		{
			// Both listed cached page sources share the emergency fragment, just as the next pair
			// shares the quiz list fragment.
			fragment = EmergencyFragment.class;
		}
		else if (("cache://pages/909187.json").equalsIgnoreCase(descriptor.getSrc()) || ("cache://pages/909227.json").equalsIgnoreCase(descriptor.getSrc()))
		{
			fragment = QuizListFragment.class;
		}
		else if ("storm://pages/quiz_win".equals(descriptor.getSrc()))
		{
			// Unlike the sources above, this one is compared case-sensitively.
			fragment = QuizWinFragment.class;
		}
		else if (ListPage.class == modelClass || GridPage.class == modelClass)
		{
			// The test is exact class equality, so a subclass of ListPage or GridPage does not get
			// the content fragment.
			fragment = ContentFragment.class;
		}

		return fragment != null ? new FragmentIntent(fragment) : null;
	}

	/**
	 * Chooses an activity Intent. Unlike the fragment lookup, a missing resolver returns null
	 * before any source or name is checked.
	 */
	@Override
	public Intent provideIntentForPageDescriptor(Context context, PageDescriptor descriptor)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(descriptor.getType());

		// Outbound analytics are sent for web descriptors first, even when no resolver exists and
		// null is then returned.
		if (descriptor instanceof WebPageDescriptor)
		{
			AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.OUTBOUND_LINK, Pair.create(AnalyticsHelper.EventParamNames.LINK, descriptor.getSrc()));
		}

		if (resolver != null)
		{
			Class<? extends Page> modelClass = resolver.resolveModel();

			Class<? extends Activity> activity = null;

			// The type is compared ignoring case, and this branch is tested before the source and
			// name checks below.
			if (descriptor.getType().equalsIgnoreCase("quizpage"))
			{
				try
				{
					Page page = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(descriptor.getSrc()));
					if (page != null)
					{
						String styledTitle = UiSettings.getInstance().getTextProcessor().process(page.getTitle()).toString();

						if (!TextUtils.isEmpty(styledTitle))
						{
						}
					}
				}
				catch (Exception e)
				{
				}
				// The quiz activity is chosen whether building the page succeeds or throws.
				activity = QuizContentActivity.class;
			}
			else if (("app://native/pages/language_switch").equalsIgnoreCase(descriptor.getSrc()) || "language_switch".equals(descriptor.getName()))
			{
				// Language switching returns at once with its own Intent and the
				// "switching_language" flag, skipping the generic Intent built at the end.
				Intent i = new Intent(context, SettingsActivity.class);
				i.putExtra("switching_language", true);
				return i;
			}
			else if (("app://native/pages/finder_vet").equalsIgnoreCase(descriptor.getSrc()) || "finder_vet".equals(descriptor.getName()))
			{
				activity = VetFinderActivity.class;
			}
			else if (("app://native/pages/finder_hotel").equalsIgnoreCase(descriptor.getSrc()) || "finder_hotel".equals(descriptor.getName()))
			{
				activity = HotelFinderActivity.class;
			}
			else if (modelClass != null && (Page.class.isAssignableFrom(modelClass) || PageCollection.class.isAssignableFrom(modelClass)))
			{
				// Any model assignable to Page or PageCollection falls back to the generic content
				// activity.
				activity = ContentActivity.class;
			}

			return activity != null ? new Intent(context, activity) : null;
		}

		return null;
	}
}
