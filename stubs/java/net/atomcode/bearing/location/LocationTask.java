/*
 * Stand-in for the location library (net.atomcode.bearing), which is not served: asks the
 * LocationManager for one fix from the accuracy's provider. When none comes within the timeout it
 * falls back to the network provider, as many times as allowed; after the last timeout it answers
 * the newest last known location of any enabled provider. The caller holds the location permission.
 */
package net.atomcode.bearing.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationTask
{
	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Accuracy accuracy;
	private int fallbacks;
	private long timeout;
	private LocationListener listener;

	public LocationTask(Context context)
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public LocationTask accuracy(Accuracy accuracy)
	{
		this.accuracy = accuracy;
		return this;
	}

	/**
	 * @param fallbacks How many times to ask the network provider after a timeout
	 * @param timeout   Milliseconds to wait for each fix
	 */
	public LocationTask fallback(int fallbacks, long timeout)
	{
		this.fallbacks = fallbacks;
		this.timeout = timeout;
		return this;
	}

	public LocationTask listen(LocationListener listener)
	{
		this.listener = listener;
		return this;
	}

	public void start()
	{
		request(accuracy.provider, fallbacks);
	}

	private void request(String provider, int fallbacksLeft)
	{
		android.location.LocationListener update = new android.location.LocationListener()
		{
			@Override
			public void onLocationChanged(Location location)
			{
				mainHandler.removeCallbacksAndMessages(null);
				locationManager.removeUpdates(this);
				listener.onUpdate(location);
			}
		};

		locationManager.requestLocationUpdates(provider, 0, 0, update, Looper.getMainLooper());
		mainHandler.postDelayed(() ->
		{
			locationManager.removeUpdates(update);
			if (fallbacksLeft > 0)
			{
				request(LocationManager.NETWORK_PROVIDER, fallbacksLeft - 1);
			}
			else
			{
				listener.onUpdate(getNewestLastKnownLocation());
			}
		}, timeout);
	}

	/**
	 * @return The newest last known location of the enabled providers, null for none
	 */
	private Location getNewestLastKnownLocation()
	{
		Location newest = null;
		for (String provider : locationManager.getProviders(true))
		{
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime()))
			{
				newest = location;
			}
		}

		return newest;
	}
}
