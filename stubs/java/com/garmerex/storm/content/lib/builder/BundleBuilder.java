/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: reads the bundle's
 * manifest.
 */
package com.garmerex.storm.content.lib.builder;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.model.Manifest;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

public class BundleBuilder
{
	/**
	 * @return The manifest, null when the uri names no file
	 */
	public Manifest buildManifest(Uri uri)
	{
		InputStream stream = UiSettings.getInstance().getFileFactory().loadFromUri(uri);

		return stream == null ? null : new Gson().fromJson(new InputStreamReader(stream), Manifest.class);
	}
}
