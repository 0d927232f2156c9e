/*
 * Checks, against the local test server, that a new push token is posted and stored, that a
 * repeated token is skipped and a failed post retried, that the upload worker adds a GeoJSON point
 * once location is granted, and that data messages become notifications whose intents open a
 * streamed page. The server keeps each posted body and returns them all on a GET of the same path,
 * so each test counts bodies before acting and reads the new one at that index. The app's writing
 * of location_token_pref marks that it handled the server's answer; nextPost waits for it, then
 * removes it so the next wait cannot pass on a stale flag.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.garmerex.arc.lib.service.MessagingService;
import com.garmerex.arc.pfa.fragment.ContentFragment;
import com.garmerex.arc.pfa.worker.UploadPNToken;
import com.garmerex.storm.LanguageSettings;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Push token registration (MessagingService, UploadPNToken) and push messages opening a streamed
 * page, against the local server
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocationServices.class)
public class PushTest
{
	/**
	 * Shared by every test for the test's own calls to the server: reading the kept bodies and
	 * arming the failure path.
	 */
	private static final OkHttpClient http = new OkHttpClient();

	private String base;
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception
	{
		// Started before each test; the returned base URL ends in a slash, as the paths appended
		// to it show.
		base = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * @return The token bodies the server kept
	 */
	private JsonArray posted() throws Exception
	{
		// A GET on the token path answers with a JSON array of every body posted so far, appended
		// in order, which is why nextPost finds the new body at index before.
		return JsonParser.parseString(http.newCall(new Request.Builder().url(base + "1.0/push/token").build()).execute().body().string()).getAsJsonArray();
	}

	/**
	 * Waits for the app to take the server's answer, then checks that the server kept one more body
	 */
	private JsonObject nextPost(int before) throws Exception
	{
		// Waits on the flag rather than a fixed time because the post happens off the test thread;
		// the count check then proves exactly one new body, not zero or two.
		TestSupport.waitFor(() -> prefs.contains("location_token_pref"));
		JsonArray bodies = posted();
		assertEquals(before + 1, bodies.size());
		// Cleared so the next wait sees only the flag set by the following answer.
		prefs.edit().remove("location_token_pref").apply();
		return bodies.get(before).getAsJsonObject();
	}

	private UploadPNToken worker(String token)
	{
		Data input = new Data.Builder().putString("firebase_token", token).build();
		// Built by hand so doWork can be called directly: Runnable::run as the background executor
		// runs work inline on the calling thread, the attempt count is 0 and the other
		// collaborators are null.
		return new UploadPNToken(app, new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
	}

	@Test
	public void newTokenIsPostedOnceAndAgainAfterAFailure() throws Exception
	{
		MessagingService service = Robolectric.setupService(MessagingService.class);
		// Counted first because bodies from earlier tests may still be on the server.
		int before = posted().size();

		service.onNewToken("tok-1");
		JsonObject body = nextPost(before);
		assertEquals("3", body.get("appId").getAsString());
		assertEquals("tok-1", body.get("token").getAsString());
		assertEquals("android", body.get("idiom").getAsString());
		// No location permission has been granted in this test, so the body carries no location
		// field.
		assertFalse(body.has("location"));
		// The token is stored once the server accepted it; the retry case below depends on that.
		assertEquals("tok-1", prefs.getString("firebase_token", null));

		// The same token is not posted again
		service.onNewToken("tok-1");
		// A skipped post sets no flag to wait on, so the test gives a post time to happen and
		// drains the main looper before recounting: still before + 1.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, posted().size());

		// A 500 leaves no token stored, so the next call posts again
		http.newCall(new Request.Builder().url(base + "fail-next").post(RequestBody.create(new byte[0])).build()).execute().close();
		service.onNewToken("tok-fail");
		// The failed answer still sets the flag, so the wait ends; the count staying at before + 1
		// shows the 500 body was not kept.
		TestSupport.waitFor(() -> prefs.contains("location_token_pref"));
		assertNull(prefs.getString("firebase_token", null));
		assertEquals(before + 1, posted().size());
		// Removed by hand because nextPost, which usually clears it, is not used for the failed
		// post.
		prefs.edit().remove("location_token_pref").apply();

		// The same token again: with nothing stored after the failure it is not a repeat, so it is
		// posted and becomes body before + 1.
		service.onNewToken("tok-fail");
		assertEquals("tok-fail", nextPost(before + 1).get("token").getAsString());
		assertEquals("tok-fail", prefs.getString("firebase_token", null));
	}

	@Test
	public void workerPostsTheTokenWithALocationWhenGranted() throws Exception
	{
		int before = posted().size();
		worker("tok-2").doWork();
		JsonObject body = nextPost(before);
		assertEquals("tok-2", body.get("token").getAsString());
		// The first run has no permission, so no location is sent.
		assertFalse(body.has("location"));

		// Granting both permissions and feeding a GPS fix, timed now, to the shadow location
		// manager gives the worker a location to read.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(51.5);
		location.setLongitude(-0.12);
		location.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);

		worker("tok-2").doWork();
		JsonObject point = nextPost(before + 1).getAsJsonObject("location");
		assertEquals("Point", point.get("type").getAsString());
		// GeoJSON order: coordinates[0] is longitude (-0.12) and coordinates[1] latitude (51.5),
		// the reverse of the order they were set in.
		assertEquals(-0.12, point.getAsJsonArray("coordinates").get(0).getAsDouble(), 1e-9);
		assertEquals(51.5, point.getAsJsonArray("coordinates").get(1).getAsDouble(), 1e-9);
	}

	private Intent notifiedIntent()
	{
		MessagingService service = Robolectric.setupService(MessagingService.class);
		// A message of type other must not notify, so the single notification asserted below
		// proves it was dropped while the default one was shown.
		service.onMessageReceived(new RemoteMessage.Builder("to").setData(Map.of("type", "other", "message", "Ignored")).build());
		service.onMessageReceived(new RemoteMessage.Builder("to").setData(Map.of("type", "default", "message", "Storm warning", "url", "cache://pages/4.json")).build());

		List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		// The title is the app name and the text is the message field.
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Storm warning", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Unwraps the PendingIntent to the Intent it would start, for the tests to launch.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void eachNotificationOpensItsOwnPage()
	{
		MessagingService service = Robolectric.setupService(MessagingService.class);
		service.onMessageReceived(new RemoteMessage.Builder("to").setData(Map.of("type", "default", "message", "First", "url", "cache://pages/3.json")).build());
		service.onMessageReceived(new RemoteMessage.Builder("to").setData(Map.of("type", "default", "message", "Second", "url", "cache://pages/4.json")).build());

		List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(2, notifications.size());
		for (Notification notification : notifications)
		{
			// Two notifications sent back to back must each keep a live intent carrying its own
			// url; neither may cancel or overwrite the other's.
			assertFalse(shadowOf(notification.contentIntent).isCanceled());
			// Matched by text, since the test does not rely on the order getAllNotifications
			// returns.
			String page = "First".equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()) ? "cache://pages/3.json" : "cache://pages/4.json";
			assertEquals(page, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("stormui.uri"));
		}
	}

	private static void assertShowsPage(StreamedContentedActivity activity) throws InterruptedException
	{
		// The fragment appears only after the page is streamed, so this polls instead of asserting
		// at once.
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof ContentFragment);
		assertEquals("Prepare", activity.getTitle().toString());
		// By now the default language's source is a file URL, so the language was downloaded to a
		// local file.
		assertTrue(LanguageSettings.getInstance().getDefaultLanguage().getSourceUri().startsWith("file://"));
		ContentFragment page = (ContentFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		// Drains posted work so the adapter's three rows are counted after layout.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, page.getRecyclerView().getAdapter().getItemCount());
		assertEquals(View.GONE, activity.findViewById(R.id.failed_view).getVisibility());
	}

	@Test
	public void messageNotificationOpensTheStreamedPage() throws Exception
	{
		Intent intent = notifiedIntent();
		assertEquals(StreamedContentedActivity.class.getName(), intent.getComponent().getClassName());
		assertShowsPage(Robolectric.buildActivity(StreamedContentedActivity.class, intent).setup().get());

		// A second page while the first is open asks for the downloaded language by its file url:
		// that request fails and the page offers a retry
		StreamedContentedActivity second = Robolectric.buildActivity(StreamedContentedActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> second.findViewById(R.id.failed_view).getVisibility() == View.VISIBLE);
	}

	@Test
	public void streamedPageShowsRetryWhileTheServerIsDown() throws Exception
	{
		Intent intent = notifiedIntent();
		// Stopped after the notification is built; the finally block restarts it so the retry
		// below, and later tests, find it running.
		TestServer.stop();
		StreamedContentedActivity activity;
		try
		{
			activity = Robolectric.buildActivity(StreamedContentedActivity.class, intent).setup().get();
			TestSupport.waitFor(() -> activity.findViewById(R.id.failed_view).getVisibility() == View.VISIBLE);
			// Both downloads fail: let the second answer arrive too
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		}
		finally
		{
			TestServer.start();
		}

		// Clicked after the restart, so the retry reaches the server and the page loads as in the
		// normal case.
		activity.findViewById(R.id.retry).performClick();
		assertShowsPage(activity);
	}
}
