/*
 * Shows a paged list of places near a latitude and longitude, taken from the device's last known
 * location or from a geocoded search. Subclasses start each fetch in loadPlaceData. Because
 * loadFromApi sets isLoading, the subclass's response handler has to clear it, as
 * VetFinderFragment's does, or paging stops. The fields lastLat, lastLng, page, isMore and
 * isLoading carry position and paging state between the location callback, the scroll listener,
 * the search listener and refresh. On view creation the list comes back from the saved bundle or a
 * cache file, and its paging data from a separate .meta cache file.
 */
package com.garmerex.arc.pfa.locator.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.event.PermissionEvent;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;
import com.garmerex.arc.lib.helper.PermissionHelper;
import com.garmerex.arc.lib.helper.SerialiseHelper;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.base.ViewBindingFragment;
import com.garmerex.arc.pfa.databinding.PlaceListViewBinding;
import com.garmerex.arc.pfa.locator.adapter.PlaceAdapter;
import com.garmerex.arc.pfa.locator.model.Place;
import com.garmerex.arc.pfa.locator.model.PlaceMeta;
import com.garmerex.storm.util.lib.manager.FileManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.atomcode.bearing.Bearing;
import net.atomcode.bearing.geocoding.GeocodingTask;

public abstract class PlaceFinderFragment<VB extends PlaceListViewBinding>
	extends ViewBindingFragment<VB>
	implements
	SwipeRefreshLayout.OnRefreshListener,
	SearchView.OnQueryTextListener
{
	/**
	 * The states are distinct bits, so they can be combined with |. setViewState shows only one of
	 * them, checking START, NO_SERVICES, NO_PERMISSION, LOADING, EMPTY_RESPONSE and ERROR in that
	 * order. So STATE_LOADING | STATE_ERROR (6) shows the loading view.
	 */
	public static final int STATE_START = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_LOADING = 4;
	public static final int STATE_NO_SERVICES = 8;
	public static final int STATE_NO_PERMISSION = 16;
	public static final int STATE_EMPTY_RESPONSE = 32;

	/**
	 * Kept so onSaveInstanceState can store the scroll position and onViewCreated can restore it.
	 */
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Holds what Context.registerReceiver returned.
	 */
	private Intent registerReceiver;
	protected SearchView searchView;

	private BroadcastReceiver receiver;

	protected PlaceAdapter adapter;
	/**
	 * When both coordinates are zero, onRefresh treats the position as unknown and requests a
	 * location instead of fetching. They are floats, so the double coordinates from Location and
	 * Address are narrowed.
	 */
	protected float lastLat;
	protected float lastLng;
	/**
	 * Zero-based page last requested. The scroll listener pre-increments it, onRefresh resets it
	 * to 0, and onViewCreated restores it from the meta cache.
	 */
	protected int page = 0;
	/**
	 * True while a location lookup or page fetch runs; the scroll listener and loadFromApi do
	 * nothing while it is set.
	 */
	protected boolean isLoading = false;
	/**
	 * Set when the scroll position was restored, so the next location fix reloads the stored page
	 * instead of clearing the list through onRefresh.
	 */
	protected boolean isRecyclerViewRecreated = false;
	/**
	 * False once the last page is known to be loaded, which stops the scroll listener from
	 * requesting more; onRefresh sets it back to true.
	 */
	protected boolean isMore = true;

	/**
	 * Registered as a field initialiser because the Activity Result API needs registration before
	 * the fragment is created. It is handed to PermissionHelper, and a denial does nothing here.
	 */
	private final ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(
		new ActivityResultContracts.RequestPermission(),
		hasPermission -> {
			if (hasPermission) {
				onLocationPermissionGranted();
			}
		}
	);

	private void onLocationPermissionGranted() {
		AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.LOCATION_ENABLED);
		initiateUserLocationRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Register for receiving location and network state information
		IntentFilter filter = new IntentFilter();
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Any change to location providers or connectivity retries the location request, which can
		// refresh the list.
		// Made and registered once: a view made again after the back stack keeps the receiver
		// that onDestroy unregisters.
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					initiateUserLocationRequest();
				}
			};
			registerReceiver = requireContext().registerReceiver(receiver, filter);
		}

		// Re-runs the whole location flow. The button is disabled when a lookup returns no
		// location or fails, and re-enabled on success.
		binding.floatingActionLocation.setOnClickListener(v1 -> initiateUserLocationRequest());

		return v;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Subscribes to the bus for PermissionEvent and for subclass response events; onDestroy
		// unregisters.
		BusHelper.getInstance().register(this);
		setHasOptionsMenu(true);

		// Without an attached activity, adapter and linearLayoutManager stay null and nothing
		// below is set up.
		if (getActivity() == null) {
			return;
		}

		adapter = new PlaceAdapter();

		linearLayoutManager = new LinearLayoutManager(getActivity());
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		binding.recyclerView.setAdapter(adapter);
		binding.refreshView.setOnRefreshListener(this);
		// Must follow setLayoutManager, since setupPagination reads the layout manager back from
		// the RecyclerView.
		setupPagination();

		FileManager manager = FileManager.getInstance();
		File filePath = getActivity().getFilesDir().getAbsoluteFile();

		// Without saved state, getPlaces also sets STATE_START, so the start screen shows unless
		// the check below finds cached data.
		ArrayList<Place> places = getPlaces(savedInstanceState, manager, filePath);

		// The meta always comes from the cache file, even when the places came from the bundle.
		PlaceMeta placeMeta = getPlaceMeta(manager, filePath);

		// Cached data is shown only when both places and meta exist and the list is non-empty.
		// Otherwise any state set by getPlaces stays, and the paging fields keep their defaults.
		if (placeMeta != null
			&& places != null
			&& places.size() > 0) {
			setViewState(-1);
			adapter.setItems(places);
			isMore = placeMeta.isMore();
			lastLat = placeMeta.getLat();
			lastLng = placeMeta.getLng();
			page = placeMeta.getPage();
			// A restored scroll position marks the list as recreated, so
			// initiateUserLocationRequest reloads the stored page rather than refreshing.
			if (savedInstanceState != null && savedInstanceState.getParcelable(Constants.CURRENT_RECYCLER_VIEW_POSITION) != null) {
				linearLayoutManager.onRestoreInstanceState(savedInstanceState.getParcelable(Constants.CURRENT_RECYCLER_VIEW_POSITION));
				isRecyclerViewRecreated = true;
			}
		}

		getActivity().setTitle(this.getPageTitle());
		LegacyAnalyticsHelper.sendPage(getPageTitle());

		// If the user changes location or network settings here, the receiver registered in
		// onCreateView retries the location request.
		binding.settings.setOnClickListener(v1 -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
		binding.internetSettings.setOnClickListener(v1 -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
		binding.permission.setOnClickListener(v1 -> initiateUserLocationRequest());
	}

	/**
	 * Uses the bundle bytes under KEY_PLACES when recreating; otherwise it reads
	 * filesDir/getCacheFilename(), e.g. files/vets, and returns null when readFile returns null.
	 * The unchecked casts rely on the data having been written as a list of Place.
	 */
	private ArrayList<Place> getPlaces(@Nullable Bundle savedInstanceState, FileManager manager, File filePath) {
		ArrayList<Place> places;
		if (savedInstanceState == null) {
			setViewState(STATE_START);
			byte[] rawData = manager.readFile(filePath + "/" + getCacheFilename());
			if (rawData != null) {
				places = (ArrayList<Place>) SerialiseHelper.deserialize(rawData);
			} else {
				places = null;
			}
		} else {
			places = (ArrayList<Place>) SerialiseHelper.deserialize(savedInstanceState.getByteArray(Constants.KEY_PLACES));
		}
		return places;
	}

	/**
	 * Reads the sibling cache with .meta appended, e.g. files/vets.meta, and returns null when
	 * readFile returns null.
	 */
	private PlaceMeta getPlaceMeta(FileManager manager, File filePath) {
		byte[] rawData = manager.readFile(filePath + "/" + getCacheMetaFilename());
		if (rawData != null) {
			return (PlaceMeta) SerialiseHelper.deserialize(rawData);
		} else {
			return null;
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current items as bytes, which getPlaces deserialises on recreation, along
		// with the scroll position.
		outState.putByteArray(Constants.KEY_PLACES, SerialiseHelper.serialize(adapter.getItems()));
		outState.putParcelable(Constants.CURRENT_RECYCLER_VIEW_POSITION, linearLayoutManager.onSaveInstanceState());
	}

	/**
	 * Requests the next page when the last item comes into view. Example: with 20 items, 5
	 * children laid out and first visible 15, 15 + 5 = 20 >= 20, so page goes from 0 to 1 and
	 * loadFromApi(1) runs. When every item fits on screen, the first-visible lookup is skipped and
	 * the child count alone reaches the total.
	 */
	private void setupPagination() {
		final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

				if (!isLoading && isMore) {
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();

					int pastVisibleItems = 0;

					if (visibleItemCount < totalItemCount) {
						pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
					}

					int currentPosition = pastVisibleItems + visibleItemCount;
					if (currentPosition >= totalItemCount) {
						loadFromApi(++page);
					}
				}
			}
		});
	}

	/**
	 * Ignored while isLoading is set. Otherwise it records page and sets isLoading before handing
	 * the last known coordinates to loadPlaceData; the response handler must clear isLoading
	 * before another page can load.
	 */
	public void loadFromApi(int page) {
		if (!isLoading) {
			this.page = page;
			isLoading = true;
			loadPlaceData(lastLat, lastLng, page);
		}
	}

	protected String getCacheMetaFilename() {
		return getCacheFilename() + ".meta";
	}

	/**
	 * Runs from receiver broadcasts, button taps, permission grants and refreshes with no
	 * position. It checks location services, then both fine and coarse permissions, then asks the
	 * fused provider for its last location. A location reloads or refreshes the list. A null
	 * location or a failure shows the error state and disables the location button.
	 */
	public void initiateUserLocationRequest() {
		// Set first so scrolling can't start a page load while the position is fetched; the
		// no-permission and no-services branches clear it again.
		isLoading = true;
		if (Bearing.isLocationServicesAvailable(requireActivity())) {
			if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity());
				// Listeners are scoped to the activity, so they are removed when it stops and no
				// callback arrives after that.
				fusedLocationProviderClient.getLastLocation().addOnSuccessListener(requireActivity(), location -> {
					if (location != null) {
						lastLat = (float) location.getLatitude();
						lastLng = (float) location.getLongitude();
						// A restored list keeps its items and reloads the stored page. Otherwise
						// onRefresh clears the list and starts from page 0 at the new position.
						// The flag is then cleared, so later fixes refresh.
						if (isRecyclerViewRecreated) {
							loadPlaceData(lastLat, lastLng, page);
						} else {
							onRefresh();
						}
						isRecyclerViewRecreated = false;
						binding.floatingActionLocation.setEnabled(true);
					} else {
						setViewState(STATE_ERROR);
						binding.floatingActionLocation.setEnabled(false);
					}
				}).addOnFailureListener(requireActivity(), e -> {
					setViewState(STATE_ERROR);
					binding.floatingActionLocation.setEnabled(false);
				});
			} else {
				// Reached when either permission is missing. PermissionHelper is given only the
				// fine permission and asks through locationPermissionLauncher, whose grant
				// callback re-enters this method.
				PermissionHelper permissionHelper = new PermissionHelper(
					requireActivity(),
					locationPermissionLauncher,
					Manifest.permission.ACCESS_FINE_LOCATION,
					getPermissionRequestText()
				);
				if (!permissionHelper.hasPermission()) {
					isLoading = false;
					setViewState(STATE_NO_PERMISSION);
					permissionHelper.requestPermission();
				}
			}

		} else {
			isLoading = false;
			setViewState(STATE_NO_SERVICES);
		}
	}

	/**
	 * True when any network from getAllNetworkInfo is Wi-Fi or mobile and connected; other types
	 * are ignored. setViewState uses it to pick the generic or the no-internet error view.
	 */
	public boolean isInternetConnectionAvailable() {
		ConnectivityManager cm =
				(ConnectivityManager) requireActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		boolean wifi = false;
		boolean mobileData = false;
		for (NetworkInfo ni : netInfo)
		{
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
			{
				if (ni.isConnected())
				{
					wifi = true;
				}
			}
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				if (ni.isConnected())
				{
					mobileData = true;
				}
			}
		}
		return wifi || mobileData;
	}

	/**
	 * Provides a way to change the page title and action bar title when swiping between tabs
	 * Not available in default ViewPager class
	*/
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// requireActivity throws when detached, and getSupportActionBar may return null; both land
		// in the catch, which only logs, leaving the title unchanged.
		try {
			if (getUserVisibleHint()) {
				String title = getPageTitle();
				((AppCompatActivity)requireActivity()).getSupportActionBar().setTitle(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling receiver stops a second unregister and pairs with the single guarded
		// registration in onCreateView.
		if (receiver != null) {
			requireContext().unregisterReceiver(receiver);
			receiver = null;
		}
		BusHelper.getInstance().unregister(this);
	}

	/**
	 * Swipe-to-refresh, search results and location fixes land here. isLoading is cleared before
	 * loadFromApi; otherwise an in-flight request would make loadFromApi skip page 0.
	 */
	@Override
	public void onRefresh() {
		isMore = true;
		isLoading = false;
		page = 0;
		adapter.clear();
		// No position yet, so the location flow runs first; it calls onRefresh again once a fix
		// arrives, unless the list was restored.
		if (lastLat == 0 && lastLng == 0) {
			initiateUserLocationRequest();
		} else {
			setViewState(STATE_LOADING);
			loadFromApi(0);
		}
	}

	/**
	 * First resets to the list view with every overlay hidden, then shows emptyContainer plus one
	 * inner container for the highest-priority bit that is set. A value of -1 or 0, or one without
	 * any known bit, leaves just the list visible.
	 */
	protected void setViewState(int state) {
		binding.recyclerView.setVisibility(View.VISIBLE);
		binding.floatingActionLocation.setVisibility(View.VISIBLE);
		binding.emptyContainer.setVisibility(View.GONE);
		binding.loadingContainer.setVisibility(View.GONE);
		binding.servicesContainer.setVisibility(View.GONE);
		binding.permissionContainer.setVisibility(View.GONE);
		binding.errorContainer.setVisibility(View.GONE);
		binding.emptyResponseContainer.setVisibility(View.GONE);
		binding.errorInternetContainer.setVisibility(View.GONE);
		binding.initialContainer.setVisibility(View.GONE);

		switch (state) {
			case -1:
				break;
			default:
				if ((state & STATE_START) == STATE_START) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.GONE);
					binding.emptyContainer.setVisibility(View.VISIBLE);
					binding.initialContainer.setVisibility(View.VISIBLE);
				} else if ((state & STATE_NO_SERVICES) == STATE_NO_SERVICES) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.GONE);
					binding.emptyContainer.setVisibility(View.VISIBLE);
					binding.servicesContainer.setVisibility(View.VISIBLE);
				} else if ((state & STATE_NO_PERMISSION) == STATE_NO_PERMISSION) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.GONE);
					binding.emptyContainer.setVisibility(View.VISIBLE);
					binding.permissionContainer.setVisibility(View.VISIBLE);
				} else if ((state & STATE_LOADING) == STATE_LOADING) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.VISIBLE);
					binding.emptyContainer.setVisibility(View.VISIBLE);
					binding.loadingContainer.setVisibility(View.VISIBLE);
				} else if ((state & STATE_EMPTY_RESPONSE) == STATE_EMPTY_RESPONSE) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.VISIBLE);
					binding.emptyContainer.setVisibility(View.VISIBLE);
					binding.emptyResponseContainer.setVisibility(View.VISIBLE);
				} else if ((state & STATE_ERROR) == STATE_ERROR) {
					binding.recyclerView.setVisibility(View.GONE);
					binding.floatingActionLocation.setVisibility(View.VISIBLE);
					binding.emptyContainer.setVisibility(View.VISIBLE);

					// With a network the generic error shows, and without one the internet error
					// shows; the location button is disabled in both cases.
					if (isInternetConnectionAvailable()) {
						binding.errorContainer.setVisibility(View.VISIBLE);
						binding.floatingActionLocation.setEnabled(false);
					} else {
						binding.errorInternetContainer.setVisibility(View.VISIBLE);
						binding.floatingActionLocation.setEnabled(false);
					}
				}
				break;
		}
	}

	/**
	 * Called because onViewCreated set setHasOptionsMenu(true). searchView is assigned only here,
	 * and onSearchSubmitted relies on it.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_locator, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);

		searchView.setOnQueryTextListener(this);
		searchView.setIconified(true);
		searchView.setQueryHint("Enter town, city, or zip");
	}

	/**
	 * Geocodes the query with ", United States" appended and takes the first of up to 100 results;
	 * "Denver" is sent as "Denver, United States". On a match, onRefresh sees non-zero coordinates
	 * and loads page 0 there. No match shows the empty-response view, and a failure shows the
	 * error view.
	 */
	public void onSearchSubmitted(String query)
	{
		setViewState(STATE_LOADING);
		searchView.setIconified(true);
		searchView.onActionViewCollapsed();
		Bearing.with(getActivity())
				.geocode(query + ", United States")
				.results(100)
				.listen(new GeocodingTask.Listener()
				{
					@Override
					public void onSuccess(List<Address> results) {
						if (results.size() > 0)
						{
							lastLat = (float) results.get(0).getLatitude();
							lastLng = (float) results.get(0).getLongitude();
							onRefresh();
						}
						else
						{
							setViewState(STATE_EMPTY_RESPONSE);
						}
					}

					@Override
					public void onFailure()
					{
						setViewState(STATE_ERROR);
					}
				}).start();
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		onSearchSubmitted(query);
		// True marks the submit as handled, so SearchView skips its default action.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Consumes each text change with no suggestions shown; searches run only on submit.
		return true;
	}

	@Subscribe
	public void onPermissionEvent(PermissionEvent permissionEvent) {
		// Reads only the first grant result, so an event with an empty array throws here.
		if (permissionEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED){
			initiateUserLocationRequest();
		} else {
			setViewState(STATE_NO_PERMISSION);
		}
	}

	/**
	 * Base name of the list cache under filesDir; the meta cache appends .meta to it.
	 */
	protected abstract String getCacheFilename();

	/**
	 * Starts a fetch for page at the given coordinates. It is called from loadFromApi and, after a
	 * restored view, directly from the location callback. The result arrives separately, which in
	 * VetFinderFragment is a bus event.
	 */
	protected abstract void loadPlaceData(float lastLat, float lastLng, int page);

	protected abstract String getPageTitle();

	/**
	 * Text handed to PermissionHelper when asking for location permission.
	 */
	protected abstract String getPermissionRequestText();

}
