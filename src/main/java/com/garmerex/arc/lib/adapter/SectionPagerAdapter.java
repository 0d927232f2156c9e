/*
 * Builds ViewPager pages from TabbedPageDescriptor entries, asking the intent factory in
 * UiSettings which fragment and arguments each page uses and the text processor for each tab
 * title. Only the first five descriptors become pages.
 */
package com.garmerex.arc.lib.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garmerex.arc.pfa.fragment.MainTabbedFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;
import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;

import java.util.List;

public class SectionPagerAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private List<TabbedPageDescriptor> mPages;

	public SectionPagerAdapter(Context context, FragmentManager fm, List<TabbedPageDescriptor> pages) {
		super(fm);
		mContext = context;
		this.mPages = pages;
	}

	@Override
	public int getCount() {
		return maxPagesNumber();
	}

	@Override
	public Fragment getItem(int position) {
		// When the factory has no intent for the descriptor, an empty Fragment is returned at the
		// end.
		FragmentIntent fragmentIntent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(mPages.get(position));

		if (fragmentIntent != null) {
			// Arguments are made non-null so both instantiate calls below receive the same Bundle.
			if (fragmentIntent.getArguments() == null) fragmentIntent.setArguments(new Bundle());

			Fragment fragment = Fragment.instantiate(mContext,
					fragmentIntent.getFragment().getName(), fragmentIntent.getArguments());

			// Replace the base tabbed fragment with the app-specific one
			if (StormTabbedFragment.class.isAssignableFrom(fragmentIntent.getFragment())) {
				// Any subclass of StormTabbedFragment matches here, and MainTabbedFragment gets
				// the same arguments bundle.
				return Fragment.instantiate(mContext,
						MainTabbedFragment.class.getName(), fragmentIntent.getArguments());
			}

			if (fragment != null) return fragment;
		}

		return new Fragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null title becomes "".
		String title = UiSettings.getInstance().getTextProcessor().process(mPages.get(position).getTabBarItem().getTitle());

		if (title != null) return title;

		return "";
	}

	private int maxPagesNumber() {
		// With 7 descriptors the count is 5, so the descriptors at index 5 and 6 never get a tab.
		return mPages.size() <= 5 ? mPages.size() : 5;
	}
}
