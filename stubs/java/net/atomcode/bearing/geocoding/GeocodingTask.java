/*
 * Stand-in for the location library (net.atomcode.bearing), which is not served: a place name
 * lookup through the device's Geocoder, answered on the main thread.
 */
package net.atomcode.bearing.geocoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodingTask
{
	public interface Listener
	{
		void onSuccess(List<Address> results);

		/**
		 * The lookup could not be made, e.g. no geocoding service or no network
		 */
		void onFailure();
	}

	private final Context context;
	private final String query;
	private int results;
	private Listener listener;

	public GeocodingTask(Context context, String query)
	{
		this.context = context;
		this.query = query;
	}

	/**
	 * @param results The most addresses to answer
	 */
	public GeocodingTask results(int results)
	{
		this.results = results;
		return this;
	}

	public GeocodingTask listen(Listener listener)
	{
		this.listener = listener;
		return this;
	}

	public void start()
	{
		Geocoder geocoder = new Geocoder(context);
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			geocoder.getFromLocationName(query, results, new Geocoder.GeocodeListener()
			{
				@Override
				public void onGeocode(List<Address> addresses)
				{
					mainHandler.post(() -> listener.onSuccess(addresses));
				}

				@Override
				public void onError(String errorMessage)
				{
					mainHandler.post(listener::onFailure);
				}
			});
			return;
		}

		// Before Android 13 the lookup blocks, so it runs on a thread of its own.
		new Thread(() ->
		{
			try
			{
				List<Address> addresses = geocoder.getFromLocationName(query, results);
				// The Geocoder answers null when it has no service behind it.
				mainHandler.post(() ->
				{
					if (addresses == null)
					{
						listener.onFailure();
					}
					else
					{
						listener.onSuccess(addresses);
					}
				});
			}
			catch (IOException e)
			{
				mainHandler.post(listener::onFailure);
			}
		}, "GeocodingTask").start();
	}
}
