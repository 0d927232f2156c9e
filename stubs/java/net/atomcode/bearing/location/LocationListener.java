/*
 * Stand-in for the location library (net.atomcode.bearing), which is not served: receives the
 * answer of a LocationTask on the main thread.
 */
package net.atomcode.bearing.location;

import android.location.Location;

public interface LocationListener
{
	/**
	 * @param location The fix found, or the last known location (null when there is none) once
	 *                 every attempt has timed out
	 */
	void onUpdate(Location location);
}
