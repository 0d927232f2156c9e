/*
 * Fills a details screen for one Place read from the host activity's intent extras: name, address,
 * zip, distance in miles, phone, website, service and a map marking its position. Tapping the
 * phone row dials the number and tapping the website row opens the link. Tapping the address or
 * zip asks for fine location permission, then shows a progress dialog that gets this fragment as
 * its callback. progressDialogCallback starts a high-accuracy location request; on an update it
 * dismisses the dialog and opens map directions from there to the place. The click handlers,
 * directions and onResume all read the place field set in onViewCreated.
 */
package com.garmerex.arc.pfa.locator.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.PermissionHelper;
import com.garmerex.arc.lib.helper.ProgressDialogFragment;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.base.ViewBindingFragment;
import com.garmerex.arc.pfa.databinding.PlaceDetailsViewBinding;
import com.garmerex.arc.pfa.locator.model.Place;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import net.atomcode.bearing.Bearing;
import net.atomcode.bearing.location.Accuracy;
import net.atomcode.bearing.location.LocationListener;

public class PlaceDetailsFragment extends ViewBindingFragment<PlaceDetailsViewBinding> implements ProgressDialogFragment.IProgressDialog {
    /**
     * Null until onViewCreated sets it, which is why onResume checks it before logging.
     */
    private Place place;

    /**
     * Set up as a field initialiser because result launchers must be registered before the
     * fragment is created. A denial does nothing.
     */
    private final ActivityResultLauncher<String> locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            onLocationPermissionGranted();
        }
    });

    /**
     * Both the already-granted path and the launcher callback end here.
     */
    private void onLocationPermissionGranted() {
        new ProgressDialogFragment(this, LocalisationHelper.localise("_PROGRESS_GET_LOCATION")).show(requireActivity().getSupportFragmentManager(), Constants.TAG_PROGRESS_DIALOG);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a host activity there is no intent to read, so the views stay unfilled.
        if (getActivity() == null)
            return;

        place = (Place) getActivity().getIntent().getExtras().get(Constants.EXTRA_PLACE);

        // A missing place closes the screen, since every row below needs it.
        if (place == null) {
            getActivity().finish();
            return;
        }

        getActivity().setTitle(place.getName());

        binding.name.setText(place.getName());
        binding.address.setText(place.getAddress().toString());
        binding.zip.setText(place.getAddress().getZip());

        // Distance is in metres, shown in miles
        float miles = place.getDistance() * 0.0006213712f;

        // Example: 1609 m gives about 0.9998 miles, shown as "1.00". 100 m gives about 0.062,
        // below 0.1, so the small-distance text is used instead.
        if (miles >= 0.1f) {
            binding.distance.setText(LocalisationHelper.localise("_LOCATOR_RESULTS_DISTANCE", new Mapping("DISTANCE", String.format("%.2f", miles))));
        } else {
            binding.distance.setText(LocalisationHelper.localise("_LOCATOR_RESULTS_SMALL_DISTANCE"));
        }

        if (place.getContact() != null) {
            String touchTone = place.getContact().getTelephone();

            // US formatting needs at least ten characters. For example, 5551234567 becomes (555)
            // 123-4567, and any characters after the tenth are dropped from the display.
            if (touchTone.length() >= 10 && Locale.getDefault() == Locale.US) {
                touchTone = String.format("(%s) %s-%s", touchTone.substring(0, 3), touchTone.substring(3, 6), touchTone.substring(6, 10));
            }

            binding.phone.setText(touchTone);
            binding.website.setText(place.getContact().getWeb());
        }

        if (place.getService() != null) {
            binding.service.setText(place.getService().getDetail());
        }

        // The map fragment is added only on a fresh creation.
        if (savedInstanceState == null) {
            SupportMapFragment mapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
            mapFragment.getMapAsync(googleMap -> {
                Place.Position location = place.getPosition();

                // A place without a position leaves the map at its default view with no marker.
                if (location == null)
                    return;

                // Coordinates are stored as strings and parsed to floats here.
                float lat = Float.parseFloat(location.getLat());
                float lng = Float.parseFloat(location.getLng());

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(lat, lng), 15f
                ));
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                // With every gesture off and only the zoom buttons on, the user can change zoom
                // but cannot pan by touch.
                googleMap.getUiSettings().setAllGesturesEnabled(false);

                googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)));
            });
        }

        // Without contact details, the phone and website rows open nothing.
        binding.phoneContainer.setOnClickListener(view1 -> {
            if (place.getContact() == null)
                return;

            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The raw stored number is dialled after trimming surrounding spaces, not the
            // US-formatted display text.
            intent.setData(Uri.parse("tel:" + place.getContact().getTelephone().trim()));
            startActivity(intent);
        });

        binding.websiteContainer.setOnClickListener(view1 -> {
            if (place.getContact() == null)
                return;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(place.getContact().getWeb()));
            startActivity(intent);
        });

        binding.zipContainer.setOnClickListener(view1 -> onAddressContainerClick());
        binding.addressContainer.setOnClickListener(view1 -> onAddressContainerClick());
    }

    private void onAddressContainerClick() {
        // A new helper is built on each tap around the field launcher, so a grant made later still
        // arrives through that launcher's callback.
        PermissionHelper permissionHelper = new PermissionHelper(requireActivity(), locationPermissionLauncher, Manifest.permission.ACCESS_FINE_LOCATION, LocalisationHelper.localise("_FINDER_PERMISSION_REQUEST"));

        if (permissionHelper.hasPermission()) {
            onLocationPermissionGranted();
        } else {
            permissionHelper.requestPermission();
        }
    }

    @Override
    public void progressDialogCallback() {
        // Asks the Bearing library for a high-accuracy fix, with the fallback values given here,
        // and handles each update in the listener below.
        Bearing.with(getContext())
                .locate()
                .accuracy(Accuracy.HIGH)
                .fallback(1, 5000)
                .listen(new LocationListener() {
                    @Override
                    public void onUpdate(Location location) {
                        // An update acts only while the fragment has a context and a fragment with
                        // the progress tag is found; otherwise it is ignored.
                        if (getContext() != null && ((FragmentActivity)getContext()).getSupportFragmentManager().findFragmentByTag(Constants.TAG_PROGRESS_DIALOG) != null) {
                            ((DialogFragment)((FragmentActivity)getContext()).getSupportFragmentManager().findFragmentByTag(Constants.TAG_PROGRESS_DIALOG)).dismiss();
                            openDirectionsTo(location);
                        }
                    }
                })
                .start();
    }

    private void openDirectionsTo(Location fromLocation) {
        // As on the map, a place without a position has no way there.
        if (place.getPosition() == null)
            return;

        // With no start point only daddr is set; for a place at 51.5, -0.12 the address ends
        // "daddr=51.5,-0.12".
        String url = "http://maps.google.com/maps?daddr=" + place.getPosition().getLat() + "," + place.getPosition().getLng();

        // With a fix, saddr adds the user's position as the route start.
        if (fromLocation != null) {
            url = "http://maps.google.com/maps?saddr=" + fromLocation.getLatitude() + "," + fromLocation.getLongitude() + "&daddr=" +
                    place.getPosition().getLat() + "," + place.getPosition().getLng();
        }

        // The same hotel map event is logged for every place opened here.
        AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.HOTEL_VIEW_MAP);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (place != null) {
            // The place name fills the {KEY} slot in the screen name.
            AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.HOTEL_DETAIL.replace("{KEY}", place.getName()));
        }
    }
}
