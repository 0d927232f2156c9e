package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.pfa.fragment.EmergencyFragment;
import com.garmerex.arc.pfa.fragment.MainTabbedFragment;
import com.garmerex.arc.pfa.fragment.QuizListFragment;
import com.garmerex.arc.pfa.profile.PetRecordFragment;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherShowsTheRootTabs()
	{
		Tracker.sentHits.clear();
		BootActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		MainTabbedFragment tabs = (MainTabbedFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		ViewPager pager = tabs.getViewPager();
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Learn", pager.getAdapter().getPageTitle(0));

		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, AnalyticsHelper.currentTabIndex);
		assertTrue(tabs.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmergencyFragment));
		assertEquals("Emergency", Tracker.sentHits.get(Tracker.sentHits.size() - 1).get("screenName"));

		pager.setCurrentItem(3);
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PetRecordFragment));
		assertTrue(tabs.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuizListFragment));
	}
}
