/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the base of every
 * model built from the bundle's JSON.
 */
package com.garmerex.storm.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A model read from a page's JSON. Its "class" names the view resolver that built it. It is
 * parcelled as a Serializable, so one CREATOR serves every subclass.
 */
public class Model implements Serializable, Parcelable
{
	@SerializedName("class")
	protected String className;

	/**
	 * @return The JSON "class" of this model, the key of its view resolver
	 */
	public String getClassName()
	{
		return className;
	}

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

	public static final Creator<Model> CREATOR = new Creator<Model>()
	{
		@Override
		public Model createFromParcel(Parcel source)
		{
			return (Model)source.readSerializable();
		}

		@Override
		public Model[] newArray(int size)
		{
			return new Model[size];
		}
	};
}
