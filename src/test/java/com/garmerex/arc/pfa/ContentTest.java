/*
 * Drives the app's bundled content pages in Robolectric. Each test opens a page in a
 * ContentActivity, or boots the app to its tabs, then clicks list items through the RecyclerView
 * of the shown ContentFragment. It then checks two things: the screen-view and custom events
 * recorded by the analytics shadow, and the intent the click started. The shadow's recorded names
 * and params are shared static lists, so they are emptied before each test. The last test checks
 * which fragment a bare list descriptor maps to, with no activity at all.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.pfa.fragment.ContentFragment;
import com.garmerex.arc.pfa.fragment.MainTabbedFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import zendesk.support.request.RequestActivity;

/**
 * Content pages from the bundle, with the app's cells, links and analytics
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class ContentTest
{
	/**
	 * Runs before every test so that lastScreen and the name checks see only the current test's
	 * events, not ones left in the shared static lists.
	 */
	@Before
	public void clearAnalytics()
	{
		ShadowFirebaseAnalytics.names.clear();
		ShadowFirebaseAnalytics.params.clear();
	}

	private static FragmentActivity open(String uri)
	{
		// The page to show travels as the "stormui.uri" extra; setup() runs the activity through
		// create, start and resume before it is returned.
		return Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("stormui.uri", uri)).setup().get();
	}

	/**
	 * Clicks the item at the position of the content page shown by the fragment
	 */
	private static void click(Fragment fragment, int position)
	{
		RecyclerView list = ((ContentFragment)fragment).getRecyclerView();
		// Scrolling first makes the list lay out a holder for the position;
		// findViewHolderForAdapterPosition gives null for an item that isn't laid out, and the
		// click below would then fail.
		list.scrollToPosition(position);
		// Lets the posted layout pass run so the holder for the position exists.
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		// Runs what the click posted, such as dialogs, started activities or analytics events,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastScreen()
	{
		// The screen name of the most recent screen-view event recorded by the analytics shadow.
		return ShadowFirebaseAnalytics.last(FirebaseAnalytics.Event.SCREEN_VIEW).getString(FirebaseAnalytics.Param.SCREEN_NAME);
	}

	@Test
	public void infoPageCellsAndLinks()
	{
		FragmentActivity activity = open("cache://pages/5.json");
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		// Opening the page alone logs its screen view under this name.
		assertEquals("info tab", lastScreen());

		// The spotlight shows its image; an item without one gives it no room
		RecyclerView list = ((ContentFragment)page).getRecyclerView();
		// Child 0 of each item view is its image: position 0 is the spotlight, position 2 an item
		// without an image, whose image view is gone rather than just empty.
		assertEquals(View.VISIBLE, ((ViewGroup)list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).getVisibility());
		assertEquals(View.GONE, ((ViewGroup)list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).getVisibility());

		// The app collection cell: its app isn't installed, so after the confirmation the store
		// opens
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garmerex.arc.hfa"));
		// Registers an app that handles the store intent, since with checkActivities on, starting
		// an intent that nothing resolves throws instead of being recorded.
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new ActivityInfo();
		storeApp.activityInfo.packageName = "com.android.vending";
		storeApp.activityInfo.name = "Store";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
		shadowOf(activity.getApplication()).checkActivities(true);
		// Position 1 is the app collection cell; its click shows a confirmation dialog instead of
		// starting anything.
		click(page, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The confirmed click opens the store page for the missing app's package.
		assertEquals("market://details?id=com.garmerex.arc.hfa", shadowOf(activity).getNextStartedActivity().getDataString());

		// Turned off again so the next intents are recorded without a registered handler.
		shadowOf(activity.getApplication()).checkActivities(false);
		click(page, 3);
		// Position 3 opens the support request screen.
		assertEquals(RequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Position 4 is a web link, opened with a plain view intent on its address.
		click(page, 4);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.org", web.getDataString());
	}

	@Test
	public void learnTabSpotlightOpensTheTopicPage()
	{
		// Boots the app from its first activity, which ends on the tabbed fragment; the idle lets
		// the boot's posted work finish before the holder is read.
		FragmentActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MainTabbedFragment tabs = (MainTabbedFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);

		// The first child fragment of the tabs is the learn tab, and item 0 is its spotlight.
		click(tabs.getChildFragmentManager().getFragments().get(0), 0);
		// The spotlight logs the link it opens before opening it.
		assertEquals("cache://pages/3.json", ShadowFirebaseAnalytics.last("learn_spotlight_opened").getString("link"));
		Intent topic = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), topic.getComponent().getClassName());
		// The topic opens in a new ContentActivity with the spotlight's link as its page uri.
		assertEquals("cache://pages/3.json", topic.getStringExtra("stormui.uri"));
	}

	@Test
	public void topicPagePlaysItsVideo()
	{
		FragmentActivity activity = open("cache://pages/3.json");
		// A topic page's screen name carries the topic's title.
		assertEquals("learn topic - Choking", lastScreen());

		// Item 1 of the topic page is its video.
		click(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder), 1);
		assertEquals("https://www.example.org/videos/choking.mp4", ShadowFirebaseAnalytics.last("video_start").getString("video_url"));
		// The same address that was logged is the one the started intent opens.
		assertEquals("https://www.example.org/videos/choking.mp4", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareLinkIsSentToAnalytics()
	{
		FragmentActivity activity = open("cache://pages/4.json");

		// Item 1 of page 4 is the share link.
		click(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder), 1);
		assertTrue(ShadowFirebaseAnalytics.names.contains("app_share"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The started intent is a chooser; the send intent it wraps is in EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void listDescriptorWithoutSourceGetsTheContentFragment()
	{
		// A list page with no source set; the app's intent provider alone picks the fragment, with
		// no activity involved.
		PageDescriptor descriptor = new PageDescriptor();
		descriptor.setType("ListPage");
		assertEquals(ContentFragment.class, UiSettings.getInstance().getIntentProvider().provideFragmentIntentForPageDescriptor(descriptor).getFragment());
	}
}
