/*
 * Drives the quiz screens through Robolectric: the grid page's cards, the quiz activity's answers,
 * the win fragment with its rating prompt, sharing and badge customising, and the dialog shown for
 * a quiz already won. Each test opens activities through open or follow, which run setup and drain
 * the main looper, then reaches views through the fragment in fragment_holder. Analytics go to a
 * shadow whose lists setUp clears, and the database and file provider roots are reset too, so
 * events and stored state from one test do not reach the next.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.fragment.QuizWinFragment;
import com.garmerex.storm.ui.fragment.StormFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The quiz list's cards, taking a quiz, the win screen (rating, sharing, customising the badge) and
 * a quiz already won.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class)
public class QuizTest
{
	/**
	 * Page URIs passed as the stormui.uri extra: the quiz grid, and the first quiz, which both the
	 * first card's action and the grid's item 1 lead to.
	 */
	private static final String GRID = "cache://pages/909187.json";
	private static final String FIRST_QUIZ = "cache://pages/909188.json";

	@Before
	public void setUp() throws Exception
	{
		// Clears the shadow's recorded events so last() can only return values from this test.
		ShadowFirebaseAnalytics.names.clear();
		ShadowFirebaseAnalytics.params.clear();
		TestSupport.resetDatabase();
		TestSupport.clearFileProviderRoots();
	}

	@Test
	public void firstQuizCardOpensTheFirstQuizAndMakesWayForProgress()
	{
		ContentActivity list = open(ContentActivity.class, GRID);
		assertEquals("Test your knowledge", text(item(list, 0), R.id.title));

		item(list, 0).findViewById(R.id.action).performClick();
		idle();
		// The started intent names the first quiz's page.
		assertEquals(FIRST_QUIZ, shadowOf(list).getNextStartedActivity().getStringExtra("stormui.uri"));
		// Clicking the card turns it into the progress card at once, at 0% since no badge is won
		// yet.
		assertEquals("0%", text(item(list, 0), R.id.progress_text));
		// The bar keeps a sliver at 0%, the empty space the rest
		assertEquals(10, ((LinearLayout.LayoutParams)item(list, 0).findViewById(R.id.progress).getLayoutParams()).weight, 0);
		assertTrue(ShadowFirebaseAnalytics.names.contains("quiz_first"));

		// Remembered: the next visit shows the progress card above the two quizzes
		ContentActivity again = open(ContentActivity.class, GRID);
		// The closed card is remembered in the preferences file named after the package, so a
		// fresh list opens with it.
		assertTrue(again.getSharedPreferences(again.getPackageName(), Context.MODE_PRIVATE).getBoolean("quiz_card_closed", false));
		assertEquals("0%", text(item(again, 0), R.id.progress_text));
		// Three rows: the progress card plus the two quiz items.
		assertEquals(3, recycler(again).getAdapter().getItemCount());
	}

	@Test
	public void quizWonFromTheGridShowsItsBadgeAndSwapsTheFirstQuizCard()
	{
		ContentActivity list = open(ContentActivity.class, GRID);
		item(list, 2).performClick();
		// Grid item 2 starts the other quiz, 909189.
		QuizContentActivity quiz = follow(list, "cache://pages/909189.json");

		((SeekBar)quiz.findViewById(R.id.quiz_slider)).setProgress(4);
		quiz.findViewById(R.id.quiz_next).performClick();
		idle();
		View area = quiz.findViewById(R.id.quiz_area);
		// Only an ACTION_UP is sent, at a quarter of the area's width and height.
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, area.getWidth() / 4f, area.getHeight() / 4f, 0));
		quiz.findViewById(R.id.quiz_next).performClick();
		idle();

		assertEquals("Pet expert", text(win(quiz), R.id.quiz_win_title));
		assertEquals("Know your pet", ShadowFirebaseAnalytics.last("badge_earned").getString("quiz_topic"));
		assertEquals("Win", ShadowFirebaseAnalytics.last("quiz_completed").getString("outcome"));
		// The list heard of the badge: the progress card took the first-quiz card's place
		assertEquals("50%", text(item(list, 0), R.id.progress_text));
		assertTrue(list.getSharedPreferences(list.getPackageName(), Context.MODE_PRIVATE).getBoolean("quiz_card_closed", false));
	}

	@Test
	public void wrongAnswerAwardsNoBadge()
	{
		QuizContentActivity quiz = open(QuizContentActivity.class, FIRST_QUIZ);
		assertEquals("First aid basics", ShadowFirebaseAnalytics.last("quiz_started").getString("quiz_topic"));
		// false picks child 0 on the first question only, so exactly one answer is wrong.
		answerFirstQuiz(quiz, false);

		assertEquals("Try again", ((TextView)quiz.findViewById(R.id.quiz_next)).getText().toString());
		assertFalse(quiz.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof QuizWinFragment);
		// Badges live in storm_badges under the quiz key; key 1 is the one
		// quizAlreadyWonShowsItsBadgeWithPlayAgain sets to mark the first quiz won.
		assertFalse(quiz.getSharedPreferences("storm_badges", Context.MODE_PRIVATE).getBoolean("1", false));
		assertEquals("Lose", ShadowFirebaseAnalytics.last("quiz_completed").getString("outcome"));
		// Not even one badge_earned event was logged.
		assertNull(ShadowFirebaseAnalytics.last("badge_earned"));
	}

	@Test
	public void winScreenAsksForARatingOnTheThirdWinAndSharesTheBadge() throws Exception
	{
		QuizContentActivity quiz = null;
		for (int win = 0; win < 3; win++)
		{
			// The prompt must not appear before the third win; each pass checks that before
			// winning again.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			quiz = open(QuizContentActivity.class, FIRST_QUIZ);
			answerFirstQuiz(quiz, true);
		}
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enjoying the app?", shadowOf(rate).getTitle().toString());
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button stores dont_rate_this_app in the default preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(quiz).getBoolean("dont_rate_this_app", false));

		View win = win(quiz);
		String message = "I earned the First aider badge on the Pet First Aid app!";
		win.findViewById(R.id.share).performClick();
		Intent share = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
		// The shared image goes through the app's file provider, so its URI carries the provider
		// authority.
		assertEquals("com.garmerex.arc.pfa.provider", ((Uri)share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

		// No pets: only the plain badge is offered
		win.findViewById(R.id.customise_button).performClick();
		// With no pet records the customise button offers the plain badge; its positive button
		// opens a chooser whose EXTRA_INTENT is the share.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No pets yet", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent plain = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(message, String.valueOf(plain.getCharSequenceExtra(Intent.EXTRA_TEXT)));
		assertNotNull(plain.getParcelableExtra(Intent.EXTRA_STREAM));

		// A pet with a photo: the badge is put onto it
		File photo = new File(quiz.getFilesDir(), "rex.png");
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Pet pet = new Pet();
		pet.setName("Rex");
		pet.setImage(Uri.fromFile(photo).toString());
		SQLiteManager.getInstance().addPetRecord(pet);

		win.findViewById(R.id.customise_button).performClick();
		// This time the positive button leads to a list of pets; item 0 is Rex, the only record.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ImageView badge = win.findViewById(R.id.badge);
		// The composite arrives later, so the loop sleeps 50 ms and drains the looper up to 200
		// times, about 10 s, until the badge bitmap is 512 wide.
		for (int wait = 0; wait < 200 && width(badge) != 512; wait++)
		{
			Thread.sleep(50);
			idle();
		}
		// 512 high as well: the 80 x 60 photo comes back as a 512 x 512 badge.
		assertEquals(512, ((BitmapDrawable)badge.getDrawable()).getBitmap().getHeight());

		// The next share sends the composite
		win.findViewById(R.id.customise_button).performClick();
		// Once customised, the button goes straight to the chooser with no dialog; the stream
		// URI's last segment names the file in the external cache dir.
		Uri sent = shadowOf(quiz).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(512, BitmapFactory.decodeFile(new File(quiz.getExternalCacheDir(), sent.getLastPathSegment()).getPath()).getWidth());
	}

	@Test
	public void quizAlreadyWonShowsItsBadgeWithPlayAgain()
	{
		// commit rather than apply, so the badge is written before the list opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("storm_badges", Context.MODE_PRIVATE).edit().putBoolean("1", true).commit();
		ContentActivity list = open(ContentActivity.class, GRID);
		item(list, 1).performClick();
		idle();
		// A won quiz starts no activity; the grid shows the QuizCompletedDialog fragment instead.
		assertNull(shadowOf(list).getNextStartedActivity());
		View dialog = list.getSupportFragmentManager().findFragmentByTag("QuizCompletedDialog").requireView();
		assertEquals("First aider", text(dialog, R.id.quiz_completed_dialog_title));
		assertEquals("You know the first aid basics.", text(dialog, R.id.quiz_completed_dialog_message));

		dialog.findViewById(R.id.quiz_completed_dialog_play_again).performClick();
		// Play again starts the first quiz by its page URI.
		follow(list, FIRST_QUIZ);

		dialog.findViewById(R.id.quiz_completed_dialog_close).performClick();
		idle();
		// Close dismisses the dialog, so the tag no longer finds a fragment.
		assertNull(list.getSupportFragmentManager().findFragmentByTag("QuizCompletedDialog"));
	}

	private static <T extends Activity> T open(Class<T> type, String uri)
	{
		// setup takes the activity through create, start and resume; the idle that follows runs
		// work the page posted to the main looper.
		T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("stormui.uri", uri)).setup().get();
		idle();
		return activity;
	}

	/**
	 * Opens the quiz the app started, as the app names it
	 */
	private static QuizContentActivity follow(Activity from, String uri)
	{
		// Takes the intent the activity last started, checks it targets QuizContentActivity with
		// the expected page, then builds that activity from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(QuizContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(uri, intent.getStringExtra("stormui.uri"));
		QuizContentActivity quiz = Robolectric.buildActivity(QuizContentActivity.class, intent).setup().get();
		idle();
		return quiz;
	}

	/**
	 * Answers the first quiz's two questions: the second option is right in both
	 */
	private static void answerFirstQuiz(Activity quiz, boolean right)
	{
		((ViewGroup)quiz.findViewById(R.id.quiz_answer)).getChildAt(right ? 1 : 0).performClick();
		quiz.findViewById(R.id.quiz_next).performClick();
		((ViewGroup)quiz.findViewById(R.id.quiz_answer)).getChildAt(1).performClick();
		quiz.findViewById(R.id.quiz_next).performClick();
		idle();
	}

	private static View win(FragmentActivity quiz)
	{
		return ((QuizWinFragment)quiz.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)).requireView();
	}

	private static RecyclerView recycler(FragmentActivity list)
	{
		return ((StormFragment)list.getSupportFragmentManager().findFragmentById(R.id.fragment_holder)).getRecyclerView();
	}

	private static View item(FragmentActivity list, int position)
	{
		// Works only for positions the list has laid out, since others have no view holder.
		return recycler(list).findViewHolderForAdapterPosition(position).itemView;
	}

	private static int width(ImageView view)
	{
		// 0 until a bitmap drawable is set, which keeps the polling loop waiting.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)view.getDrawable()).getBitmap().getWidth() : 0;
	}

	private static String text(View view, int id)
	{
		return ((TextView)view.findViewById(id)).getText().toString();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
