/*
 * Opens SettingsActivity and checks what its rows show and start: the device id summary, the
 * support-desk feedback request and its failure toast, the store page, the language dialog and its
 * restart, and the emergency vet number dialog, plus the email feedback built by
 * Feedback.From.email. setUp fixes the secure Android id and a stored push token so both appear
 * with known values in the feedback text. Rows are found by preference key through the list
 * adapter, and each click drains the main looper so dialogs and started intents can be read at
 * once.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.lib.feedback.Feedback;
import com.garmerex.arc.lib.util.DeviceUtils;
import com.garmerex.arc.pfa.fragment.ContentFragment;
import com.garmerex.arc.pfa.fragment.SettingsFragment;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;

import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;

/**
 * Settings (device id, feedback, store page, language, emergency vet number) and email feedback
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private SharedPreferences prefs;

	@Before
	public void setUp()
	{
		// A fixed secure id keeps the device id row and feedback lines the same on every run.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Appears as token-1 in both forms of feedback.
		prefs.edit().putString("firebase_token", "token-1").apply();
	}

	private static FragmentActivity open(Intent intent)
	{
		// setup and idle leave the settings list laid out, so row can find view holders.
		FragmentActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * @return The row of the preference with that key, as the settings list shows it
	 */
	private static View row(FragmentActivity activity, String key)
	{
		RecyclerView list = ((SettingsFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)).getListView();
		// The preference adapter maps a key to its adapter position; the row is the holder at that
		// position.
		int position = ((PreferenceGroup.PreferencePositionCallback)list.getAdapter()).getPreferenceAdapterPosition(key);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void click(FragmentActivity activity, String key)
	{
		row(activity, key).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deviceIdFeedbackAndStorePage()
	{
		FragmentActivity activity = open(new Intent());
		assertEquals(DeviceUtils.getAndroidId(activity), ((TextView)row(activity, "device_id").findViewById(android.R.id.summary)).getText().toString());

		click(activity, "send_info");
		// The feedback click starts the support request screen; building it from that intent lets
		// the test read what it shows.
		RequestActivity request = Robolectric.buildActivity(RequestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The screen's content is a scroll view holding one vertical layout of text lines, joined
		// below with newlines to compare as one string.
		LinearLayout lines = (LinearLayout)((ScrollView)((ViewGroup)request.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		StringBuilder shown = new StringBuilder();
		for (int index = 0; index < lines.getChildCount(); index++)
		{
			shown.append(((TextView)lines.getChildAt(index)).getText()).append('\n');
		}
		// The shown text starts with the subject line and the tags, then id-keyed fields including
		// the stored push token, the package name and the device id.
		assertTrue(shown.toString(), shown.toString().startsWith("Feedback for Pet First Aid (1-2-3)\nTags: android, arc, Pet First Aid, 1-2-3\n"
			+ "360009996791: android\n360016384812: token-1\n360016447791: 1.0.0\n360016447811: 1\n360016447851: com.garmerex.arc.pfa\n"
			+ "360016447831: " + DeviceUtils.getAndroidId(activity) + "\n"));

		click(activity, "visit_play");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is opened through the market scheme with the package as id.
		assertEquals("market://details?id=com.garmerex.arc.pfa", store.getDataString());

		// Without the support desk's account details Zendesk is not initialised
		Zendesk.INSTANCE.init(activity, "", "", "");
		click(activity, "send_info");
		// With Zendesk set up from empty values, the feedback click shows the error toast instead
		// of starting the request screen.
		assertEquals(activity.getString(R.string.zendesk_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void languageSwitch() throws Exception
	{
		// The info page's language item opens Settings on the language dialog
		FragmentActivity info = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("stormui.uri", "cache://pages/5.json")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((ContentFragment)info.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)).getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
		FragmentActivity activity = open(shadowOf(info).getNextStartedActivity());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Choose a language", shadowOf(dialog).getTitle().toString());
		// Three entries: Automatic first, then two languages, with French third.
		assertEquals(3, shadowOf(dialog).getItems().length);
		assertEquals("Automatic", shadowOf(dialog).getItems()[0].toString());
		assertTrue(shadowOf(dialog).getItems()[2].toString().endsWith("français"));

		shadowOf(dialog).clickOnItem(2);
		// Item 2 picks French and the positive button applies it, storing the locale key FRA_fr.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("FRA_fr", prefs.getString("locale", null));
		assertEquals("Urgence", LocalisationHelper.localise("_TAB_EMERGENCY"));
		// French has a text for each English key
		for (String key : JsonParser.parseReader(new InputStreamReader(activity.getAssets().open("languages/gbr_en.json"))).getAsJsonObject().keySet())
		{
			// A key that comes back unchanged would count as untranslated.
			assertNotEquals(key, LocalisationHelper.localise(key));
		}
		// After a change the settings screen finishes and starts BootActivity.
		assertTrue(activity.isFinishing());
		assertEquals(BootActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Automatic removes the choice and loads the language that fits the device
		activity = open(new Intent());
		// The reopened screen's row titles are already in French.
		assertEquals("Langue", ((TextView)row(activity, "locale").findViewById(android.R.id.title)).getText().toString());
		click(activity, "locale");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Automatic removes the stored locale, and the English text returns.
		assertFalse(prefs.contains("locale"));
		assertEquals("Emergency", LocalisationHelper.localise("_TAB_EMERGENCY"));
	}

	@Test
	public void emergencyNumberAndEmailFeedback()
	{
		prefs.edit().putString("emergency_vet_number", "555 123 4567").apply();
		FragmentActivity activity = open(new Intent());
		click(activity, "emergency_vet_number");
		// The row opens a dialog showing the stored number as entered.
		assertEquals("555 123 4567", ((TextView)ShadowDialog.getLatestDialog().findViewById(R.id.number)).getText().toString());

		Feedback.From.email(activity);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The email goes through a chooser; the send intent is its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Feedback for Pet First Aid (1-2-3)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body carries the push token, package name and device id as quoted pairs.
		assertTrue(text, text.contains("\"push_token\": \"token-1\"") && text.contains("\"package_name\": \"com.garmerex.arc.pfa\"")
			&& text.contains("\"device_id\": \"" + DeviceUtils.getAndroidId(activity) + "\""));
	}
}
