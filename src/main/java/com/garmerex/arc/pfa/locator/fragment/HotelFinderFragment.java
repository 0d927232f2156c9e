/*
 * Hotel version of the place finder. It swaps in a hotel empty view with a current-location
 * button, asks for hotels by coordinates and page, and logs analytics for GPS and typed searches.
 * Results arrive as LocatorResponse events in an Otto-subscribed handler. That handler clears the
 * refresh and loading flags and works out from the Content-Range header whether more pages exist.
 * It then appends the places to the inherited adapter and writes both the full list and a
 * PlaceMeta of paging state and last coordinates to files.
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

public class HotelFinderFragment extends PlaceFinderFragment<PlaceListViewBinding> {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Whatever the initial container held is replaced by the hotel stub. Localising comes last
        // so it reaches the newly added views.
        binding.initialContainer.removeAllViews();
        binding.initialContainer.addView(LayoutInflater.from(requireContext()).inflate(R.layout.hotel_empty_stub, binding.initialContainer, false));

        // The stub button goes through this class's override, so the GPS analytics event is sent
        // as well.
        binding.initialContainer.findViewById(R.id.action_current_location).setOnClickListener(view1 -> initiateUserLocationRequest());

        LocalisationHelper.localise(binding.initialContainer);
    }

    @Override
    protected void loadPlaceData(float lat, float lng, int page) {
        LocatorApiHelper.getHotels(lat, lng, page);
    }

    @Override
    public void initiateUserLocationRequest() {
        // The base location request runs first, then the event is logged.
        super.initiateUserLocationRequest();

        AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.HOTEL_LOCATOR, new Pair<>(AnalyticsHelper.EventParamNames.LOCATOR, AnalyticsHelper.EventParamValues.SEARCH_BY_GPS));
    }

    @Override
    public void onSearchSubmitted(String query) {
        super.onSearchSubmitted(query);

        AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.HOTEL_LOCATOR, new Pair<>(AnalyticsHelper.EventParamNames.LOCATOR, AnalyticsHelper.EventParamValues.SEARCH_LOCATION));
    }

    @Override
    protected String getPageTitle() {
        // Title and permission text are looked up by localisation key each time they are asked
        // for.
        return LocalisationHelper.localise("_HOTEL_FINDER_TITLE");
    }

    @Override
    protected String getPermissionRequestText() {
        return LocalisationHelper.localise("_HOTEL_FINDER_PERMISSION_REQUEST_TEXT");
    }

    @Subscribe
    public void onHotelResponse(LocatorResponse response) {
        binding.refreshView.setRefreshing(false);
        isLoading = false;

        // Without response headers, isMore keeps whatever value it had before.
        if (response.getConnectionInfo().responseHeaders != null) {
            String contentRange = response.getConnectionInfo().responseHeaders.get("Content-Range");

            if (!TextUtils.isEmpty(contentRange)) {
                // Header is in the form "start-end/total"
                String[] parts = contentRange.split("/");
                // Example: "0-19/45" gives max 44 and current 19, so isMore is true; "25-44/45"
                // gives current 44, which is not below 44, so isMore is false.
                int max = Integer.parseInt(parts[1]) - 1;
                String[] parts2 = parts[0].split("\\-");
                int current = Integer.parseInt(parts2[1]);

                isMore = current < max;
            } else {
                isMore = false;
            }
        }

        // A null place list counts as failure and shows the error state; an empty list is still
        // appended and cached.
        if (response.getPlaces() != null) {
            adapter.addItems(response.getPlaces());
            adapter.notifyDataSetChanged();
            setViewState(-1);

            // The list written is the adapter's whole accumulated list, not only this page. The
            // meta file beside it records isMore, page and the last latitude and longitude.
            FileManager.getInstance().writeFile(requireActivity().getFilesDir().getAbsolutePath() + "/" + getCacheFilename(), adapter.getItems());
            FileManager.getInstance().writeFile(requireActivity().getFilesDir().getAbsolutePath() + "/" + getCacheMetaFilename(), new PlaceMeta(isMore, page, lastLat, lastLng));
        } else {
            setViewState(STATE_ERROR);
        }
    }

    @Override
    protected String getCacheFilename() {
        return "hotels";
    }

    @Override
    public void onResume() {
        super.onResume();

        // A screen view is logged on every resume, including returns from other screens.
        AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.HOTEL_LOCATOR);
    }
}
