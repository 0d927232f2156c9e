package com.garmerex.arc.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Photo file helpers for {@link CameraHelper}
 */
public class BitmapUtils
{
	/**
	 * @return A file of the given name in the app's files folder, which the FileProvider serves
	 */
	public static File getAvailableFilesRoot(Context context, String name)
	{
		return new File(context.getFilesDir(), name);
	}

	/**
	 * Writes an upright copy of the image, scaled down to fit width x height, into the files
	 * folder
	 *
	 * @return The FileProvider uri of the copy, or the given uri when the image can't be read
	 */
	public static Uri rotateImage(Context context, Uri uri, int width, int height)
	{
		try
		{
			int degrees;
			try (InputStream in = context.getContentResolver().openInputStream(uri))
			{
				switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
				{
					case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
					case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
					case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
					default: degrees = 0;
				}
			}

			Bitmap bitmap;
			try (InputStream in = context.getContentResolver().openInputStream(uri))
			{
				bitmap = BitmapFactory.decodeStream(in);
			}

			if (bitmap == null)
			{
				return uri;
			}

			float scale = Math.min(1f, Math.min((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight()));
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			matrix.postRotate(degrees);
			Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			File file = getAvailableFilesRoot(context, "upright" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file))
			{
				upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			return FileProvider.getUriForFile(context, "com.garmerex.arc.pfa.provider", file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return uri;
		}
	}
}
