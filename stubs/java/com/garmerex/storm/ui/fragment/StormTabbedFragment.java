/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: shows a tabbed page,
 * one tab a page, in a ViewPager.
 */
package com.garmerex.storm.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;

import lombok.Getter;

/**
 * The page is the one named by the "stormui.uri" argument. Each tab shows the fragment the intent
 * factory gives for its page, titled in a strip above; a subclass may give its own pager adapter.
 */
@Getter
public class StormTabbedFragment extends Fragment
{
	protected TabbedPageCollection page;
	protected ViewPager viewPager;
	protected PagerAdapter pageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		page = (TabbedPageCollection)UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(requireArguments().getString(IntentFactory.EXTRA_URI)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		viewPager = new ViewPager(inflater.getContext());
		// A fixed id, so the tabs' fragments find their pager again when restored
		viewPager.setId(android.R.id.tabcontent);

		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		viewPager.addView(new PagerTabStrip(inflater.getContext()), params);

		pageAdapter = createPageAdapter();
		viewPager.setAdapter(pageAdapter);

		return viewPager;
	}

	/**
	 * @return The adapter of the tabs' fragments and titles
	 */
	protected PagerAdapter createPageAdapter()
	{
		return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
		{
			@Override
			public Fragment getItem(int position)
			{
				FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(page.getPages().get(position));

				return intent == null ? new Fragment() : Fragment.instantiate(requireContext(), intent.getFragment().getName(), intent.getArguments());
			}

			@Override
			public int getCount()
			{
				return page.getPages().size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return UiSettings.getInstance().getTextProcessor().process(page.getPages().get(position).getTabBarItem().getTitle());
			}
		};
	}
}
