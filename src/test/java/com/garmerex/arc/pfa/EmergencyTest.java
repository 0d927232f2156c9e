/*
 * Opens the emergency page in a ContentActivity and works its list through the EmergencyFragment:
 * the vet card at the top, the EmergencyLink item and the dialogs for the emergency vet number. A
 * saved number lives in default shared preferences under emergency_vet_number. Later opens of the
 * page read it to decide whether the card shows and whether the link dials or prompts. The test
 * instance subscribes to the bus only around one save, collecting each VetNumberUpdatedEvent so
 * the test can count them.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.lib.event.VetNumberUpdatedEvent;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.pfa.fragment.EmergencyFragment;
import com.garmerex.arc.view.Card;
import com.garmerex.arc.view.holder.CardViewHolder;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The emergency tab: its vet card, its EmergencyLink item and the emergency vet number dialog
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest
{
	/**
	 * Filled by onVetNumberUpdated only while this instance is registered on the bus; JUnit makes
	 * a new instance, and so a new list, for each test.
	 */
	private final List<VetNumberUpdatedEvent> events = new ArrayList<>();

	/**
	 * Otto finds this method by the annotation and calls it for each VetNumberUpdatedEvent posted
	 * while this instance is registered.
	 */
	@Subscribe
	public void onVetNumberUpdated(VetNumberUpdatedEvent event)
	{
		events.add(event);
	}

	private static FragmentActivity open()
	{
		// setup, then idle, so the fragment's list is bound before the caller reads it.
		FragmentActivity activity = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("stormui.uri", "cache://pages/897089.json")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static RecyclerView list(FragmentActivity activity)
	{
		return ((EmergencyFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)).getRecyclerView();
	}

	private static void click(RecyclerView list, int position, int viewId)
	{
		shadowOf(Looper.getMainLooper()).idle();
		// A viewId of 0 clicks the whole item; any other id clicks that child view of the item.
		View item = list.findViewHolderForAdapterPosition(position).itemView;
		(viewId == 0 ? item : item.findViewById(viewId)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog()
	{
		// The latest dialog of any kind; the cast expects the appcompat dialog.
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	@Test
	public void vetCardSetsTheNumber()
	{
		FragmentActivity activity = open();
		RecyclerView list = list(activity);
		// Three items while no number is saved and the card hasn't been dismissed.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("Your emergency vet", ((TextView)list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

		// A card holder bound again to a card without an image shows no icon
		CardViewHolder holder = (CardViewHolder)list.findViewHolderForAdapterPosition(0);
		// populateView binds the holder again: a non-zero image res shows the action icon, 0 hides
		// it.
		Card card = new Card();
		card.setImageRes(R.drawable.ic_warning);
		holder.populateView(card);
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.action_icon).getVisibility());
		card.setImageRes(0);
		holder.populateView(card);
		assertEquals(View.GONE, holder.itemView.findViewById(R.id.action_icon).getVisibility());

		// The card's action button opens the number dialog.
		click(list, 0, R.id.action);
		AlertDialog dialog = latestDialog();
		TextView number = dialog.findViewById(R.id.number);
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Save is disabled while the field is empty, stays so for "12ab", and enables for a number
		// with a plus, spaces, brackets and a dash.
		assertFalse(ok.isEnabled());
		number.setText("12ab");
		assertFalse(ok.isEnabled());
		number.setText("+1 (555) 123-4567");
		assertTrue(ok.isEnabled());

		// Registered only around the click so events holds just this save's event.
		BusHelper.getInstance().register(this);
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BusHelper.getInstance().unregister(this);
		// The number is stored as typed, formatting kept.
		assertEquals("+1 (555) 123-4567", PreferenceManager.getDefaultSharedPreferences(activity).getString("emergency_vet_number", null));
		// Exactly one update event for one save.
		assertEquals(1, events.size());
		// Saving from the card removes the card
		assertEquals(2, list.getAdapter().getItemCount());
	}

	@Test
	public void dismissedVetCardStaysAway()
	{
		RecyclerView list = list(open());
		// The card's close button removes it from the list.
		click(list, 0, R.id.action_close);
		assertEquals(2, list.getAdapter().getItemCount());
		// A fresh activity on the same page also has two items, so the dismissal outlives the
		// activity.
		assertEquals(2, list(open()).getAdapter().getItemCount());
	}

	@Test
	public void emergencyLinkPromptsForANumberOrDialsIt()
	{
		// With no saved number, clicking the EmergencyLink item, at position 1 while the card
		// shows, first shows a prompt without a number field.
		click(list(open()), 1, 0);
		// The prompt, then the number dialog
		assertNull(latestDialog().findViewById(R.id.number));
		// Accepting the prompt opens the number dialog.
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog numberDialog = latestDialog();
		assertEquals("", ((TextView)numberDialog.findViewById(R.id.number)).getText().toString());
		// An empty field keeps Save disabled here as well.
		assertFalse(numberDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

		// With a number saved, the card no longer shows, so the link moves to item 0.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("emergency_vet_number", "555 123 4567").apply();
		FragmentActivity activity = open();
		click(list(activity), 0, 0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The dial uri keeps only the digits: "555 123 4567" becomes tel:5551234567, sent as a
		// view intent.
		assertEquals("tel:5551234567", dial.getDataString());
	}
}
