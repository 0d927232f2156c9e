package com.garmerex.arc.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the app's models. They travel in intents as Parcelables, which carry the serialised
 * model, so a subclass needs no CREATOR of its own.
 */
public class Model implements Serializable, Parcelable
{
	public static final Creator<Model> CREATOR = new Creator<Model>()
	{
		@Override
		public Model createFromParcel(Parcel in)
		{
			return (Model)in.readSerializable();
		}

		@Override
		public Model[] newArray(int size)
		{
			return new Model[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}
}
