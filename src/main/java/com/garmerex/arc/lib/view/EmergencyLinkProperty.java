/*
 * Extends LinkProperty with a parcel write that stores nothing, a zero contents flag and a fixed
 * toString with no field values.
 */
package com.garmerex.arc.lib.view;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.garmerex.storm.ui.model.property.LinkProperty;

public class EmergencyLinkProperty extends LinkProperty
{
	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i)
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@NonNull
	@Override
	public String toString()
	{
		return "EmergencyLinkProperty()";
	}
}
