/*
 * Holds a fragment class, an optional page name and a Bundle of extras as public, mutable fields.
 * The constructors only assign them, and the two-argument one leaves pageName null.
 */
package com.garmerex.arc.model;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class FragmentInfo
{
	// ==============================
	// Constructors
	// ==============================

	public FragmentInfo()
	{
	}

	public FragmentInfo(Class<?> cls, Bundle extras)
	{
		this.cls = cls;
		this.extras = extras;
	}

	public FragmentInfo(Class<?> cls, @Nullable String pageName, Bundle extras)
	{
		this.cls = cls;
		this.pageName = pageName;
		this.extras = extras;
	}

	// ==============================
	// Public members
	// ==============================

	public Class<?> cls;
	public String pageName;
	public Bundle extras;
}
