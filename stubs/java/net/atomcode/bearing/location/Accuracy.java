/*
 * Stand-in for the location library (net.atomcode.bearing), which is not served: how accurate a
 * fix is wanted, as the location provider first asked for it.
 */
package net.atomcode.bearing.location;

import android.location.LocationManager;

public enum Accuracy
{
	HIGH(LocationManager.GPS_PROVIDER);

	final String provider;

	Accuracy(String provider)
	{
		this.provider = provider;
	}
}
