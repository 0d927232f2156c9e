/*
 * Works the pets tab end to end: the pet list page in a ContentActivity, the RecordWizardActivity
 * that adds and edits a pet, and its saved bottom sheet. It also covers PetRecordDetailsActivity
 * and the list's long-press menu. Each test starts from an empty database and empty analytics
 * lists, and registers this instance on the bus so the added, updated and deleted events land in
 * events in order. Activities the app starts are taken from the shadow's next started intent and
 * built by hand, so a test follows the intents the app sends. The list shows changes made in other
 * screens after a pause and resume.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.garmerex.arc.lib.event.PetAddedEvent;
import com.garmerex.arc.lib.event.PetDeletedEvent;
import com.garmerex.arc.lib.event.PetUpdatedEvent;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.profile.PetRecordDetailsActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pets tab: add with the wizard and a photo, the saved sheet, details, edit, delete, share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class PetsTest
{
	/**
	 * The application Robolectric made for this test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Bus events in the order they arrive, filled by the three subscribers.
	 */
	private final List<Object> events = new ArrayList<>();

	/**
	 * Otto subscribers, called only between register in setUp and unregister in tearDown; each
	 * appends its event.
	 */
	@Subscribe public void onAdded(PetAddedEvent event) { events.add(event); }
	@Subscribe public void onUpdated(PetUpdatedEvent event) { events.add(event); }
	@Subscribe public void onDeleted(PetDeletedEvent event) { events.add(event); }

	@Before
	public void setUp() throws Exception
	{
		// Every test starts with no pets.
		TestSupport.resetDatabase();
		ShadowFirebaseAnalytics.names.clear();
		ShadowFirebaseAnalytics.params.clear();
		// After the clears, so the events list and analytics see only this test.
		BusHelper.getInstance().register(this);
	}

	@After
	public void tearDown()
	{
		// Unregistered so a finished test's instance gets no later events.
		BusHelper.getInstance().unregister(this);
	}

	@Test
	public void addPetsWithTheWizardAndTheSavedSheet()
	{
		ActivityController<ContentActivity> list = openPets();
		// With no pets the empty view shows.
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty).getVisibility());

		// The floating action button starts the wizard.
		list.get().findViewById(R.id.floating_action).performClick();
		RecordWizardActivity wizard = openWizard(list.get());
		// No record extra means a new pet.
		assertFalse(wizard.getIntent().hasExtra("record"));
		// The name is saved capitalised: "rex" becomes "Rex".
		type(wizard, R.id.name, "rex");
		type(wizard, R.id.age, "3");
		type(wizard, R.id.weight, "12");
		save(wizard);

		assertEquals("Rex", SQLiteManager.getInstance().getPetRecords().get(0).getName());
		// Saving a new pet posts an added event.
		assertTrue(events.get(0) instanceof PetAddedEvent);
		// Saving also logs the analytics event for a completed pet.
		assertTrue(ShadowFirebaseAnalytics.names.contains("pet_completed"));
		View sheet = sheet(wizard);
		// The saved sheet names the pet just saved.
		assertEquals("Rex", text(sheet, R.id.bottom_sheet_pet_name));

		// "add another" opens a blank form
		sheet.findViewById(R.id.add_another_pet).performClick();
		// The sheet's button starts a new wizard and finishes this one.
		RecordWizardActivity another = openWizard(wizard);
		assertTrue(wizard.isFinishing());
		// The new form's name field is blank.
		assertEquals("", text(another.findViewById(android.R.id.content), R.id.name));

		// A pet without a name
		save(another);
		sheet = sheet(another);
		// An unnamed pet shows as "Your pet" in the sheet.
		assertEquals("Your pet", text(sheet, R.id.bottom_sheet_pet_name));
		sheet.findViewById(R.id.bottom_sheet_finish).performClick();
		idle();
		// The finish button closes the wizard.
		assertTrue(another.isFinishing());

		// Pause and resume make the list show the newly saved pets.
		list.pause().resume();
		GridView grid = grid(list.get(), 2);
		// Two cards; the first is the unnamed pet, with placeholders for missing name and age.
		assertEquals("No name is added", text(grid.getChildAt(0), R.id.label));
		assertEquals("No age added", text(grid.getChildAt(0), R.id.age));
		View rex = grid.getChildAt(1);
		assertEquals("Rex", text(rex, R.id.label));
		assertEquals("3 years old", text(rex, R.id.age));
		// Age and weight get their units: "3" becomes "3 years old", "12" becomes "12 pounds".
		assertEquals("12 pounds", text(rex, R.id.weight));
	}

	/**
	 * Native graphics mode makes bitmaps encode and decode for real, so the sizes below can be
	 * checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoFromTheGalleryIsSavedUpright() throws Exception
	{
		TestSupport.clearFileProviderRoots();
		// Gallery read access granted so picking doesn't stop at a permission request.
		shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

		// The gallery's image: 40 x 20, taken turned a quarter (EXIF orientation 6)
		File picked = new File(app.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked))
		{
			// A blank 40 x 20 JPEG at quality 90.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(picked.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		// Writes the orientation into the file's EXIF data.
		exif.saveAttributes();

		ActivityController<ContentActivity> list = openPets();
		list.get().findViewById(R.id.floating_action).performClick();
		RecordWizardActivity wizard = openWizard(list.get());
		// Tapping the thumbnail offers a choice of source.
		wizard.findViewById(R.id.thumbnail).performClick();
		androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog)ShadowDialog.getLatestDialog();
		// Item 1 of the choice is the gallery.
		choice.getListView().performItemClick(null, 1, 1);
		idle();

		// The gallery pick is started for a result, with GET_CONTENT.
		Intent pick = shadowOf(wizard).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked file is handed back through the app's own file provider.
		Uri answer = FileProvider.getUriForFile(app, "com.garmerex.arc.pfa.provider", picked);
		// Returns the picked uri to the wizard as the gallery would.
		shadowOf(wizard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(answer));
		type(wizard, R.id.name, "rex");
		save(wizard);

		// The image stored on the pet is a uri of the app's provider.
		Uri image = Uri.parse(SQLiteManager.getInstance().getPetRecords().get(0).getImage());
		assertEquals("com.garmerex.arc.pfa.provider", image.getAuthority());
		try (InputStream in = app.getContentResolver().openInputStream(image))
		{
			Bitmap upright = BitmapFactory.decodeStream(in);
			assertEquals(20, upright.getWidth());
			// Turned a quarter: 40 wide and 20 high becomes 20 wide and 40 high.
			assertEquals(40, upright.getHeight());
		}

		sheet(wizard).findViewById(R.id.bottom_sheet_finish).performClick();
		list.pause().resume();
		ImageView thumbnail = grid(list.get(), 1).getChildAt(0).findViewById(R.id.thumbnail);
		// The grid loads the thumbnail later, so the test waits until the upright image, 40 high,
		// shows.
		TestSupport.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
			&& ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getHeight() == 40);
	}

	@Test
	public void detailsShareAppointmentEditAndDelete()
	{
		Pet pet = new Pet();
		pet.setName("Rex");
		pet.setAge("3");
		pet.setWeight("12");
		pet.setNotes("Likes walks");
		// Added straight to the database; no bus event follows, so the first event later in this
		// test is the update.
		SQLiteManager.getInstance().addPetRecord(pet);

		ActivityController<ContentActivity> list = openPets();
		PetRecordDetailsActivity details = openDetails(list.get());
		View page = details.findViewById(android.R.id.content);
		assertEquals("Rex", text(page, R.id.name));
		assertEquals("3", text(page, R.id.age));
		assertEquals("12", text(page, R.id.weight));
		assertEquals("Likes walks", text(page, R.id.notes));
		assertEquals("--", text(page, R.id.tag_id));
		// Fields never set show as "--".
		assertEquals("--", text(page, R.id.heart_rate));

		// Share opens a chooser wrapping a send intent.
		shadowOf(details).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the name, age and weight lines, each "Label: value".
		assertTrue(shared, shared.startsWith("Name: Rex\nAge: 3\nWeight: 12\n"));
		assertTrue(shared, shared.contains("Notes: Likes walks\n"));

		// Adds a calendar event through an edit intent titled "Vet appointment".
		details.findViewById(R.id.add_appointment).performClick();
		Intent appointment = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, appointment.getAction());
		assertEquals("vnd.android.cursor.item/event", appointment.getType());
		assertEquals("Vet appointment", appointment.getStringExtra("title"));

		// Edit: the wizard opens filled in, saving updates the row
		shadowOf(details).clickMenuItem(R.id.action_edit);
		// Edit finishes the details screen and starts the wizard with the pet.
		assertTrue(details.isFinishing());
		RecordWizardActivity wizard = openWizard(details);
		assertEquals("Rex", text(wizard.findViewById(android.R.id.content), R.id.name));
		type(wizard, R.id.weight, "13");
		save(wizard);
		// Saving an edit finishes the wizard rather than showing the saved sheet.
		assertTrue(wizard.isFinishing());
		assertTrue(events.get(0) instanceof PetUpdatedEvent);
		// The update changed the same row, not a new one.
		assertEquals("13", SQLiteManager.getInstance().getPetRecords().get(0).getWeight());

		// Delete asks first, then the list shows no pets
		list.pause().resume();
		details = openDetails(list.get());
		shadowOf(details).clickMenuItem(R.id.action_delete);
		// Delete shows a confirmation first.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete pet", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(details.isFinishing());
		// The second event, after the update.
		assertTrue(events.get(1) instanceof PetDeletedEvent);
		assertTrue(SQLiteManager.getInstance().getPetRecords().isEmpty());
		list.pause().resume();
		// With no pets left the grid hides.
		TestSupport.waitFor(() -> list.get().findViewById(R.id.grid_view).getVisibility() == View.GONE);
	}

	@Test
	public void longPressOffersViewEditAndDelete()
	{
		Pet pet = new Pet();
		pet.setName("Tom");
		SQLiteManager.getInstance().addPetRecord(pet);
		ActivityController<ContentActivity> list = openPets();
		GridView grid = grid(list.get(), 1);

		// A long press shows the "Pet record" menu: View, then Edit, then Delete.
		AlertDialog options = longPress(grid);
		assertEquals("Pet record", shadowOf(options).getTitle().toString());
		assertEquals("View", shadowOf(options).getItems()[0].toString());
		shadowOf(options).clickOnItem(1);
		Intent edit = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(RecordWizardActivity.class.getName(), edit.getComponent().getClassName());
		// Edit starts the wizard with the pet as the "record" parcelable.
		assertEquals("Tom", edit.<Pet>getParcelableExtra("record").getName());

		// Item 2 deletes, after its own confirmation.
		shadowOf(longPress(grid)).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> grid.getVisibility() == View.GONE);
		assertTrue(SQLiteManager.getInstance().getPetRecords().isEmpty());
	}

	private ActivityController<ContentActivity> openPets()
	{
		// The pets list is the native profiles page.
		Intent intent = new Intent(app, ContentActivity.class).putExtra("stormui.uri", "app://native/pages/profiles");
		ActivityController<ContentActivity> list = Robolectric.buildActivity(ContentActivity.class, intent).setup();
		// Runs the posted loading so the page is ready.
		idle();
		return list;
	}

	private static RecordWizardActivity openWizard(Activity from)
	{
		// Takes the intent the app last started; fails unless it is the wizard.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(RecordWizardActivity.class.getName(), intent.getComponent().getClassName());
		RecordWizardActivity wizard = Robolectric.buildActivity(RecordWizardActivity.class, intent).setup().get();
		// Waits until the form's name field exists.
		TestSupport.waitFor(() -> wizard.findViewById(R.id.name) != null);
		return wizard;
	}

	private static PetRecordDetailsActivity openDetails(ContentActivity list)
	{
		GridView grid = grid(list, 1);
		// Clicks the first card through the grid's item click, which starts the details screen.
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		Intent intent = shadowOf(list).getNextStartedActivity();
		PetRecordDetailsActivity details = Robolectric.buildActivity(PetRecordDetailsActivity.class, intent).setup().get();
		idle();
		return details;
	}

	private static AlertDialog longPress(GridView grid)
	{
		// Calls the grid's long-click listener for the first card directly.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Waits for the pets to load and returns the grid once it shows that many cards
	 */
	private static GridView grid(Activity list, int cards)
	{
		GridView grid = list.findViewById(R.id.grid_view);
		// Waits until the grid shows and has exactly the given number of child views.
		TestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == cards);
		return grid;
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText)activity.findViewById(id)).setText(text);
	}

	/**
	 * Taps the wizard's "Save" action in the action bar
	 */
	private static void save(AppCompatActivity wizard)
	{
		// Waits until a shown view with the text "Save" exists, then clicks it.
		TestSupport.waitFor(() -> find(wizard.getWindow().getDecorView(), "Save") != null);
		find(wizard.getWindow().getDecorView(), "Save").performClick();
		// Runs what the save posted, such as the saved sheet or finishing.
		idle();
	}

	private static View sheet(AppCompatActivity wizard)
	{
		// The saved sheet is the fragment tagged "saved"; requireView throws if it has no view.
		DialogFragment sheet = (DialogFragment)wizard.getSupportFragmentManager().findFragmentByTag("saved");
		assertNotNull(sheet);
		return sheet.requireView();
	}

	private static View find(View view, String text)
	{
		// Depth-first: the first shown TextView whose whole text equals the given text.
		if (view instanceof TextView && text.contentEquals(((TextView)view).getText()) && view.isShown())
		{
			return view;
		}
		// The condition also ends the loop at once for a view that isn't a group.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			View found = find(((ViewGroup)view).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private static String text(View parent, int id)
	{
		return ((TextView)parent.findViewById(id)).getText().toString();
	}

	private static void idle()
	{
		// Advances the shadow clock 100 ms, running main looper tasks due in that time, short
		// delayed posts included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
