/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: finds and shows the
 * bundle's images.
 */
package com.garmerex.storm.ui.lib.helper;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.ImageProperty;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper
{
	/**
	 * The bundle holds one size of each image, so the size asked for does not change the choice.
	 *
	 * @return The image's uri, null for no image
	 */
	public static String getImageSrc(ImageProperty image, int width, int height)
	{
		return image == null ? null : image.getSrc();
	}

	/**
	 * Shows the image, read through the file factory; no image, or one that cannot be read, clears
	 * the view
	 */
	public static void displayImage(android.widget.ImageView view, ImageProperty image)
	{
		String src = getImageSrc(image, view.getWidth(), view.getHeight());
		InputStream stream = src == null ? null : UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(src));
		view.setImageBitmap(stream == null ? null : BitmapFactory.decodeStream(stream));

		try
		{
			if (stream != null)
			{
				stream.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
