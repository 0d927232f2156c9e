package com.garmerex.arc.pfa.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.arc.lib.adapter.SectionPagerAdapter;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;

/**
 * The tabbed page with the app's tabs: each tab's fragment is chosen by {@link SectionPagerAdapter}.
 * The selected tab's index is kept in {@link AnalyticsHelper#currentTabIndex}.
 */
public class CustomStormTabbedFragment extends StormTabbedFragment
{
	@Override
	protected PagerAdapter createPageAdapter()
	{
		return new SectionPagerAdapter(getContext(), getChildFragmentManager(), page.getPages());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		AnalyticsHelper.currentTabIndex = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				AnalyticsHelper.currentTabIndex = position;
			}
		});
	}
}
