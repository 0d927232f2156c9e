/*
 * Sets the page to open to the app's root, then lets ContentActivity host it.
 */
package com.garmerex.arc.pfa;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garmerex.storm.UiSettings;

/**
 * The launcher: opens the app's root page.
 */
public class BootActivity extends ContentActivity
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// The extra must be in place before super.onCreate, because ContentActivity.onCreate reads
		// "stormui.uri" there.
		getIntent().putExtra("stormui.uri", UiSettings.getInstance().getApp().getRoot());

		super.onCreate(savedInstanceState);
	}
}
