/*
 * Stand-in for the location library (net.atomcode.bearing), which is not served. It hands on to
 * the device's android.location services: Geocoder for geocode(), LocationManager for locate()
 * and isLocationServicesAvailable(). Answers come on the main thread.
 */
package net.atomcode.bearing;

import android.content.Context;
import android.location.LocationManager;

import net.atomcode.bearing.geocoding.GeocodingTask;
import net.atomcode.bearing.location.LocationTask;

public class Bearing
{
	private final Context context;

	private Bearing(Context context)
	{
		this.context = context;
	}

	public static Bearing with(Context context)
	{
		return new Bearing(context);
	}

	/**
	 * Looks up the places named by the query
	 */
	public GeocodingTask geocode(String query)
	{
		return new GeocodingTask(context, query);
	}

	/**
	 * Finds the device's current location
	 */
	public LocationTask locate()
	{
		return new LocationTask(context);
	}

	/**
	 * True when the GPS or the network location provider is switched on
	 */
	public static boolean isLocationServicesAvailable(Context context)
	{
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
