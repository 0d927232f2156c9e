package com.garmerex.arc.pfa;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Stands in for Google Play services' fused location, whose served client needs the Play services
 * app that Robolectric's device lacks (its tasks fail with SERVICE_INVALID): the client hands on to
 * the device's LocationManager, whose GPS fix a test sets with ShadowLocationManager.simulateLocation.
 * Called members only: getLastLocation() and requestLocationUpdates(request, callback, looper).
 */
@Implements(LocationServices.class)
public class ShadowLocationServices
{
	@Implementation
	protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity)
	{
		return getFusedLocationProviderClient((Context)activity);
	}

	@Implementation
	protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context)
	{
		LocationManager manager = context.getSystemService(LocationManager.class);
		return (FusedLocationProviderClient)Proxy.newProxyInstance(ShadowLocationServices.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) ->
		{
			Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (method.getName().equals("getLastLocation"))
			{
				return Tasks.forResult(fix);
			}
			else if (method.getName().equals("requestLocationUpdates"))
			{
				// The current fix, once, on the caller's looper; without a fix, nothing comes
				if (fix != null)
				{
					new Handler((Looper)args[2]).post(() -> ((LocationCallback)args[1]).onLocationResult(LocationResult.create(Collections.singletonList(fix))));
				}
				return Tasks.forResult(null);
			}
			throw new UnsupportedOperationException(method.getName());
		});
	}
}
