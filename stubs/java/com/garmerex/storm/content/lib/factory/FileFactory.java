/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: opens the files the
 * bundle's uris name.
 */
package com.garmerex.storm.content.lib.factory;

import android.net.Uri;

import com.garmerex.storm.ContentSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileFactory
{
	/**
	 * cache://path is the storage path's file, else the bundle's file in the app's assets;
	 * file://path is that file. Native pages (app://, storm://) have no file.
	 *
	 * @return The file's stream, null when there is none
	 */
	public InputStream loadFromUri(Uri uri)
	{
		try
		{
			if ("cache".equals(uri.getScheme()))
			{
				String path = uri.getHost() + uri.getPath();
				File file = new File(ContentSettings.getInstance().getStoragePath(), path);

				return file.exists() ? new FileInputStream(file) : ContentSettings.getInstance().getContext().getAssets().open(path);
			}
			else if ("file".equals(uri.getScheme()))
			{
				return new FileInputStream(uri.getPath());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
