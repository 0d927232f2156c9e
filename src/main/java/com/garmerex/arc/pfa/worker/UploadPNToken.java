/*
 * Background job that registers a push token with MessagingService, attaching the device location
 * when fine location permission is granted. The new token comes from the worker's input data and
 * is compared with the one stored in default shared preferences under the same key. With
 * permission, a single location request is made when the token changed or the location flag is
 * off, and registration then happens later in the location callback. Without permission, the token
 * is registered without a location only when it changed. doWork returns success straight away in
 * every branch.
 */
package com.garmerex.arc.pfa.worker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.service.MessagingService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Objects;

@SuppressWarnings("MissingPermission")
public class UploadPNToken extends Worker {

	public UploadPNToken(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
		super(context, workerParams);
	}

	@NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        final String token = data.getString(Constants.PREFERENCE_FIREBASE_TOKEN);
        // The stored token defaults to an empty string, so a null input token still counts as
        // changed.
        String outdatedToken = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(Constants.PREFERENCE_FIREBASE_TOKEN, "");

        // Check permission
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A missing flag reads as false, which forces a new registration with location.
            boolean locationTokenPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(Constants.PREFERENCE_TOKEN_LOCATION, false);

            if(!Objects.equals(token, outdatedToken) || !locationTokenPref) {
                // Asks for updates every 15000 ms, and setMaxUpdates(1) ends the request after one
                // location is delivered.
                LocationRequest request = new LocationRequest.Builder(15000)
                        .setMaxUpdates(1)
                        .build();

                // Register location
                LocationCallback callback = new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull LocationResult locationResult) {
                        // getLastLocation gives the newest location in the delivered result.
                        MessagingService.registerTokenAndLocation(getApplicationContext(), token, locationResult.getLastLocation());
                    }

                    @Override
                    public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                        // If no location can be had, the token is still registered, without one, and
                        // the request ends.
                        if (!locationAvailability.isLocationAvailable()) {
                            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(this);
                            MessagingService.registerTokenAndLocation(getApplicationContext(), token, null);
                        }
                    }
                };

                // Request location
                FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
                // Callbacks run on the main looper, so registration happens after doWork has
                // already returned.
                locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper());
            }
        } else if(!Objects.equals(token, outdatedToken)) {
            // Register token
            MessagingService.registerTokenAndLocation(getApplicationContext(), token, null);
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
