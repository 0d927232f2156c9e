/*
 * Boots the app from its launcher activity against the local test server, reads the first screen's
 * visible texts and its tab pager, then moves through the tabs and checks the fragment and
 * analytics screen hit each one brings. The server has to start first, since it sets the host
 * properties the app reads while booting.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: also the README's start command, which prints what the first screen shows and saves a
 * picture of it to target/start-screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	@Test
	public void launcherShowsTheRootTabs() throws Exception
	{
		TestServer.start();
		// The hit list is static and keeps hits from earlier tests, so it is emptied for the
		// last-hit check further on.
		Tracker.sentHits.clear();
		BootActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();
		// Runs the work the boot posted to the main looper, so the first screen is in place before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(screen, texts);
		System.out.println("First screen: " + String.join(" | ", texts));
		// The picture has the decor view's laid-out size; with native graphics mode the draw
		// paints real pixels into it.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so a target folder must exist there.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(texts.containsAll(List.of("Learn", "Prepare", "Know what to do when your pet is choking")));

		MainTabbedFragment tabs = (MainTabbedFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		ViewPager pager = tabs.getViewPager();
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Learn", pager.getAdapter().getPageTitle(0));

		// Index 2 is the third of the five tabs; idling lets the pager make its fragment and lets
		// the tab change reach the analytics helper and the tracker.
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

	private static void collectTexts(View view, List<String> texts)
	{
		// A text view ends the walk on its branch; hidden or empty ones add nothing.
		if (view instanceof TextView && view.isShown() && ((TextView)view).getText().length() > 0)
		{
			texts.add(((TextView)view).getText().toString());
		}
		else if (view instanceof ViewGroup)
		{
			for (int index = 0; index < ((ViewGroup)view).getChildCount(); index++)
			{
				collectTexts(((ViewGroup)view).getChildAt(index), texts);
			}
		}
	}
}
