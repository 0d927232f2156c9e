/*
 * Fetches emergency vets for a position and page through LocatorApiHelper, and takes each
 * LocatorResponse from the bus that the base class registers on. A response updates isMore from
 * the Content-Range header and appends the places. It then writes the whole list and a PlaceMeta
 * to the vets and vets.meta caches, which the base class reads back on the next view creation. The
 * location and search entry points also send analytics events.
 */
package com.garmerex.arc.pfa.locator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.databinding.PlaceListViewBinding;
import com.garmerex.arc.pfa.locator.helper.LocatorApiHelper;
import com.garmerex.arc.pfa.locator.model.PlaceMeta;
import com.garmerex.arc.pfa.locator.response.LocatorResponse;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.util.lib.manager.FileManager;
import com.squareup.otto.Subscribe;

import okhttp3.Headers;

public class VetFinderFragment
		extends PlaceFinderFragment<PlaceListViewBinding>
{
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Replaces the initial container's contents with the vet stub. Inflating with the
		// container as parent, without attaching, gives the stub the container's layout params
		// before addView.
		binding.initialContainer.removeAllViews();

		final View initialView = LayoutInflater.from(requireContext()).inflate(
				R.layout.vet_empty_stub,
				binding.initialContainer,
				false
		);

		binding.initialContainer.addView(initialView);

		binding.initialContainer
				.findViewById(R.id.search_current_location)
				.setOnClickListener(v -> initiateUserLocationRequest());

		LocalisationHelper.localise(binding.initialContainer);
	}

	@Override
	public void initiateUserLocationRequest() {
		// Super runs first. The base class's receiver, buttons and refresh call this method
		// virtually, so each of them also sends the GPS search event.
		super.initiateUserLocationRequest();
		AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.VET_HOSPITAL_LOCATOR, new Pair<>(AnalyticsHelper.EventParamNames.LOCATOR, AnalyticsHelper.EventParamValues.SEARCH_BY_GPS));
	}

	@Override
	public void onSearchSubmitted(String query) {
		super.onSearchSubmitted(query);
		AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.VET_HOSPITAL_LOCATOR, new Pair<>(AnalyticsHelper.EventParamNames.LOCATOR, AnalyticsHelper.EventParamValues.SEARCH_LOCATION));
	}

	@Override
	protected void loadPlaceData(float lastLat, float lastLng, int page) {
		LocatorApiHelper.getEmergencyVets(lastLat, lastLng, page);
	}

	@Override
	protected String getPageTitle() {
		return LocalisationHelper.localise("_VET_FINDER_TITLE");
	}

	@Override
	protected String getPermissionRequestText() {
		return LocalisationHelper.localise("_VET_FINDER_PERMISSION_REQUEST");
	}

	@Subscribe
	public void onVetResponse(LocatorResponse response) {
		binding.refreshView.setRefreshing(false);
		// Clears the flag set by loadFromApi so the scroll listener can request further pages.
		isLoading = false;
		Headers headers = response.getConnectionInfo().responseHeaders;
		// Content-Range is read as start-end/total: 0-19/45 gives total 45 - 1 = 44 and current
		// 19, so isMore is true, while 40-44/45 gives 44 < 44, false. A header without / or -
		// throws. With no headers isMore keeps its value, and an empty header ends paging.
		if (headers != null) {
			String header = headers.get("Content-Range");
			if (!TextUtils.isEmpty(header)) {
				String[] splitHeader = header.split("/");
				int totalCount = Integer.parseInt(splitHeader[1]) - 1;
				splitHeader = splitHeader[0].split("\\-");
				int currentCount = Integer.parseInt(splitHeader[1]);
				isMore = currentCount < totalCount;
			} else {
				isMore = false;
			}
		}

		// Appends to the shown list, so page 0 after onRefresh's clear starts fresh. The full
		// list, current page and coordinates are then cached for restore.
		if (response.getPlaces() != null) {
			adapter.addItems(response.getPlaces());
			adapter.notifyDataSetChanged();
			setViewState(-1);
			FileManager.getInstance().writeFile(
					requireActivity().getFilesDir().getAbsolutePath() + "/" + getCacheFilename(),
					adapter.getItems()
			);
			FileManager.getInstance().writeFile(
					requireActivity().getFilesDir().getAbsolutePath() + "/" + getCacheMetaFilename(),
					new PlaceMeta(isMore, page, lastLat, lastLng)
			);
		} else {
			setViewState(STATE_ERROR);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.VET_LOCATOR);
	}

	@Override
	protected String getCacheFilename() {
		return "vets";
	}
}
