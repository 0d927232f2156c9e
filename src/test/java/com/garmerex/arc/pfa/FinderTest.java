/*
 * Tests the vet and hotel finders against a local test server, and the place details screen. The
 * device's geocoder and location are set through Robolectric shadows. A search types a name into
 * the action bar's SearchView and GeoShadow answers the geocode with its static results list. The
 * finder then queries the server from that position, fills its RecyclerView, loads further pages
 * and caches them under the activity's files dir. Each finder opened through open() is kept in a
 * static list and destroyed after the test, and the overlay over the list shows one state at a
 * time, which assertShown checks.
 */
package com.garmerex.arc.pfa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.lib.helper.SerialiseHelper;
import com.garmerex.arc.lib.util.ViewUtils;
import com.garmerex.arc.pfa.locator.activity.PlaceDetailsActivity;
import com.garmerex.arc.pfa.locator.model.Place;
import com.garmerex.arc.pfa.locator.model.PlaceMeta;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.util.lib.manager.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.Locale;

/**
 * The vet and hotel finders against stubs/server, and a place's details; the device's geocoder
 * and location set through shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FinderTest.GeoShadow.class, ShadowLocationServices.class})
public class FinderTest
{
	/**
	 * The device geocoder's answer to any place name
	 */
	@Implements(Geocoder.class)
	public static class GeoShadow
	{
		/**
		 * Static so tests can change it between searches; setUp puts back the single Springfield
		 * address before each test.
		 */
		static List<Address> results;

		/**
		 * Replaces the listener form of the lookup; the name and max count are ignored and the
		 * listener is called at once on the calling thread.
		 */
		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener)
		{
			// An empty list reaches the finder as a place it can't find.
			listener.onGeocode(results);
		}
	}

	/**
	 * Where the geocoder puts "Springfield": the Springfield Animal Emergency Center of places.json
	 */
	static final double LAT = 39.75672, LNG = -89.74875;

	// Controllers of the activities opened by open(), kept so tearDown can destroy them.
	static final List<ActivityController<?>> opened = new ArrayList<>();
	// The shadow of the application's location manager; tests switch providers and feed fixes
	// through it.
	final ShadowLocationManager locationManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

	@Before
	public void setUp() throws Exception
	{
		// Starts the test server the finders query.
		TestServer.start();
		// Every geocode answers Springfield unless a test changes it.
		GeoShadow.results = List.of(springfield());
		// GPS on, so by default the finder sees location services as available.
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown()
	{
		// Their fragments leave the bus
		opened.forEach(ActivityController::destroy);
		// Emptied so the static list keeps no activities into the next test.
		opened.clear();
	}

	@Test
	public void vetSearchPagesAndIsCached() throws Exception
	{
		Activity finder = open("app://native/pages/finder_vet");
		assertEquals("Vet finder", finder.getTitle().toString());
		// Before any search only the initial state shows.
		assertShown(finder, R.id.initial_container);

		search(finder, "Springfield");
		RecyclerView list = finder.findViewById(R.id.recycler_view);
		// Waits for the first page, which holds 20 results.
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Nearest first, from the lat and lng sent
		assertEquals("Springfield Animal Emergency Center", text(list, 0, R.id.title));
		// The first place sits at the searched point itself, so its distance shows as less than
		// 0.1 miles.
		assertEquals("Less than 0.1 miles away", text(list, 0, R.id.subtitle));
		assertEquals("Springfield 24 Hour Vet", text(list, 1, R.id.title));
		// Other distances show in miles with two decimals.
		assertEquals("0.58 miles away", text(list, 1, R.id.subtitle));

		// The end of the list loads the next page: the last 5 of 25, and no more after it
		list.scrollToPosition(19);
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25);
		list.scrollToPosition(24);
		// Scrolling to the end again and waiting half a second would let a further page show; the
		// count isn't checked again, but the stored meta below says no more pages.
		idle(500);
		// The meta is stored serialised in vets.meta in the activity's files dir.
		PlaceMeta meta = (PlaceMeta)SerialiseHelper.deserialize(FileManager.getInstance().readFile(finder.getFilesDir() + "/vets.meta"));
		// Expected meta: false for more pages, 1, and the searched position, stored as floats.
		assertEquals(new PlaceMeta(false, 1, (float)LAT, (float)LNG), meta);

		// A new finder shows the cached list at once
		Activity again = open("app://native/pages/finder_vet");
		RecyclerView cached = again.findViewById(R.id.recycler_view);
		// All 25 cached results show at once, without a search or a wait.
		assertEquals(25, cached.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, cached.getVisibility());
	}

	@Test
	public void vetFinderStates() throws Exception
	{
		// No location services
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Activity finder = open("app://native/pages/finder_vet");
		// With both providers off, the current-location button shows the services state.
		finder.findViewById(R.id.search_current_location).performClick();
		assertShown(finder, R.id.services_container);

		// No permission: the state, and the system is asked
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on but no location permission granted, the button shows the permission state
		// and asks for fine location.
		finder.findViewById(R.id.search_current_location).performClick();
		idle(0);
		assertShown(finder, R.id.permission_container);
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);

		// A place the geocoder can't find
		GeoShadow.results = List.of();
		// The geocoder answers the empty list, so the search ends in the empty response state.
		search(finder, "Nowhere");
		idle(0);
		assertShown(finder, R.id.empty_response_container);

		// The server fails
		GeoShadow.results = List.of(springfield());
		// The finder's server base url is read from this system property; a missing path of the
		// test server makes the request fail.
		System.setProperty("pfa.locator.url", TestServer.start() + "missing/");
		search(finder, "Springfield");
		// The failure arrives later, so the test waits for the error state before checking that it
		// alone shows.
		TestSupport.waitFor(() -> finder.findViewById(R.id.error_container).getVisibility() == View.VISIBLE);
		assertShown(finder, R.id.error_container);
	}

	@Test
	public void vetsByGps() throws Exception
	{
		// Both location permissions granted and a fix at the Springfield point, so the
		// current-location button searches from there.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		locationManager.simulateLocation(gpsFix(LAT, LNG));

		Activity finder = open("app://native/pages/finder_vet");
		finder.findViewById(R.id.search_current_location).performClick();
		RecyclerView list = finder.findViewById(R.id.recycler_view);
		// A search from the GPS fix gives the same first page as the typed search.
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20);
		assertEquals("Springfield Animal Emergency Center", text(list, 0, R.id.title));

		// A location provider change asks again; the finder's view made again keeps one receiver
		FragmentManager fragments = ((FragmentActivity)finder).getSupportFragmentManager();
		Fragment fragment = fragments.findFragmentById(R.id.fragment_holder);
		fragments.beginTransaction().detach(fragment).commitNow();
		fragments.beginTransaction().attach(fragment).commitNow();
		// Exactly one receiver on the application for provider changes.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)).size());
	}

	@Test
	public void hotelSearch() throws Exception
	{
		Activity finder = open("app://native/pages/finder_hotel");
		// The hotel page has its own title.
		assertEquals("Hotel finder", finder.getTitle().toString());

		search(finder, "Springfield");
		RecyclerView list = finder.findViewById(R.id.recycler_view);
		// Nine hotels, all in one page.
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 9);
		assertEquals("Springfield Pet Friendly Inn", text(list, 0, R.id.title));
		assertEquals("3.14 miles away", text(list, 0, R.id.subtitle));
		PlaceMeta meta = (PlaceMeta)SerialiseHelper.deserialize(FileManager.getInstance().readFile(finder.getFilesDir() + "/hotels.meta"));
		// The stored hotel meta says no further page.
		assertFalse(meta.isMore());

		// A result's call button dials it; a place without contact has none
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.call_phone).performClick();
		// The call button dials the stored digits.
		assertOpened(shadowOf(finder).getNextStartedActivity(), Intent.ACTION_DIAL, "tel:2175552101");
		assertEquals("Springfield Country Campground", text(list, 1, R.id.title));
		// A place without a phone hides its call button.
		assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call_phone).getVisibility());
	}

	@Test
	public void detailsShowThePlaceAndOpenItsContacts() throws Exception
	{
		Activity finder = open("app://native/pages/finder_vet");
		search(finder, "Springfield");
		RecyclerView list = finder.findViewById(R.id.recycler_view);
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
		// Item 1 is the 24 hour vet.
		list.findViewHolderForAdapterPosition(1).itemView.performClick();

		Intent intent = shadowOf(finder).getNextStartedActivity();
		// Clicking a result starts the details screen with the place in its intent.
		assertEquals(PlaceDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The stored digits show formatted on a US phone
		Locale.setDefault(Locale.US);
		Activity details = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
		assertEquals("Springfield 24 Hour Vet", details.getTitle().toString());
		assertEquals("Springfield 24 Hour Vet", text(details, R.id.name));
		// The address joins its parts with commas; the zip shows in its own field.
		assertEquals("492 Jefferson Avenue, Springfield, Sangamon County, IL", text(details, R.id.address));
		assertEquals("62740", text(details, R.id.zip));
		assertEquals("0.58 miles away", text(details, R.id.distance));
		assertEquals("(217) 555-1107", text(details, R.id.phone));
		assertEquals("http://www.springfield24hourvet.example", text(details, R.id.website));
		assertEquals("Open 24 hours", text(details, R.id.service));

		ShadowActivity shadow = shadowOf(details);
		details.findViewById(R.id.phone_container).performClick();
		// The phone row dials the digits without their formatting.
		assertOpened(shadow.getNextStartedActivity(), Intent.ACTION_DIAL, "tel:2175551107");
		details.findViewById(R.id.website_container).performClick();
		// The website row opens the address with a view intent.
		assertOpened(shadow.getNextStartedActivity(), Intent.ACTION_VIEW, "http://www.springfield24hourvet.example");

		// The address asks for the location, then opens the way there from the device's fix
		details.findViewById(R.id.address_container).performClick();
		// Clicking the address first asks for fine location.
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Grants the permission in the shadow, then hands the activity the result as the system
		// would.
		details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		idle(0);
		// The fix that arrives after the grant becomes the start of the directions.
		shadowOf(details.getSystemService(LocationManager.class)).simulateLocation(gpsFix(39.8, -89.65));
		idle(0);
		// From the device's fix to the place's own stored position, which differs from the
		// geocoded Springfield point.
		assertOpened(shadow.getNextStartedActivity(), Intent.ACTION_VIEW, "http://maps.google.com/maps?saddr=39.8,-89.65&daddr=39.74851,-89.75072");
	}

	@Test
	public void detailsOfAPlaceWithoutContactOrPositionOpenNothing() throws Exception
	{
		// A place with only a name and an empty address, so it has no phone, website or
		// coordinates.
		Place place = new Place();
		place.setName("Open field");
		place.setAddress(new Place.Address());
		// Granted first so the address click can't stop at a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity details = Robolectric.buildActivity(PlaceDetailsActivity.class, new Intent().putExtra("place", place)).setup().get();

		details.findViewById(R.id.phone_container).performClick();
		details.findViewById(R.id.website_container).performClick();
		details.findViewById(R.id.address_container).performClick();
		idle(0);
		shadowOf(details.getSystemService(LocationManager.class)).simulateLocation(gpsFix(39.8, -89.65));
		idle(0);
		// None of the three clicks started anything, even once a fix arrived.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void directionsStartFromTheNewestKnownFixWhenNoneComes() throws Exception
	{
		// A network fix one minute older than the GPS one.
		Location network = gpsFix(39.7, -89.6);
		network.setProvider(LocationManager.NETWORK_PROVIDER);
		network.setTime(network.getTime() - 60000);
		locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		// Both become last known fixes; the GPS one, at 39.8,-89.65, is the newer.
		locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix(39.8, -89.65));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

		Activity finder = open("app://native/pages/finder_vet");
		search(finder, "Springfield");
		RecyclerView list = finder.findViewById(R.id.recycler_view);
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Activity details = Robolectric.buildActivity(PlaceDetailsActivity.class, shadowOf(finder).getNextStartedActivity()).setup().get();
		details.findViewById(R.id.address_container).performClick();
		// No new fix within the GPS wait and the network one
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
		// With no fresh fix in 11 seconds, the directions start from the newer GPS fix rather than
		// the network one.
		assertOpened(shadowOf(details).getNextStartedActivity(), Intent.ACTION_VIEW, "http://maps.google.com/maps?saddr=39.8,-89.65&daddr=39.74851,-89.75072");
	}

	static String text(Activity activity, int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	static void assertOpened(Intent intent, String action, String data)
	{
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}

	static Address springfield()
	{
		// An address with only a position, as the geocoder's answer.
		Address springfield = new Address(Locale.US);
		springfield.setLatitude(LAT);
		springfield.setLongitude(LNG);
		return springfield;
	}

	static Location gpsFix(double lat, double lng)
	{
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Stamped with the current time; the network fix of
		// directionsStartFromTheNewestKnownFixWhenNoneComes is moved a minute back from this.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/**
	 * Opens the finder of a native page, with the intent the app's link to it sends
	 */
	static Activity open(String page) throws Exception
	{
		// Resolves the page uri to its descriptor and asks the app's intent factory for the intent
		// a link to it would send; the activity class comes from that intent's component.
		Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(RuntimeEnvironment.getApplication(), UiSettings.getInstance().getApp().findPageDescriptor(Uri.parse(page)));
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		// Kept so tearDown destroys it.
		opened.add(controller);
		idle(0);
		return controller.get();
	}

	/**
	 * Types the query into the action bar's search and submits it
	 */
	static void search(Activity finder, String query)
	{
		// Finds the first SearchView in the window's views; setQuery with submit true fires the
		// query listener as a typed search would.
		ViewUtils.getFirstChildByInstance((ViewGroup)finder.getWindow().getDecorView(), SearchView.class).setQuery(query, true);
	}

	static String text(RecyclerView list, int position, int id)
	{
		return ((TextView)list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	/**
	 * The list's overlay shows only this state
	 */
	static void assertShown(Activity finder, int id)
	{
		// Each state container must be in the layout; a null from findViewById would fail the
		// test.
		for (int state : new int[]{R.id.initial_container, R.id.loading_container, R.id.services_container, R.id.permission_container, R.id.error_container, R.id.empty_response_container})
		{
			// Visible exactly when it is the expected state.
			assertEquals(state == id, finder.findViewById(state).getVisibility() == View.VISIBLE);
		}
	}

	static void idle(long millis) throws InterruptedException
	{
		// Sleeps first to give other threads time to post their results, then runs what is posted
		// on the main looper.
		Thread.sleep(millis);
		shadowOf(getMainLooper()).idle();
	}
}
