/*
 * Builds a 512x512 share image on a background AsyncTask. The main image is scaled to fill most of
 * the square with a thin transparent border, and a square-cropped, circle-masked avatar is stamped
 * in the bottom-right corner. The listener receives two results: the transparent composite and a
 * copy flattened onto white. Each composer keeps a single task reference, so a new composite
 * starts only when no task exists or the last one has finished.
 */
package com.garmerex.arc.lib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

public final class ImageCompositor
{
	public interface CompositionListener
	{
		public void onCompositionCompleted(Bitmap[] output);

		public void onCompositionFailed();
	}

	private static class CompositionTask extends AsyncTask<Bitmap, Void, Bitmap[]>
	{
		/**
		 * Captured at construction, so a listener set later does not reach a task already created.
		 */
		private CompositionListener listener;
		private Matrix             matrix;

		public CompositionTask(CompositionListener listener, @NonNull Matrix matrix)
		{
			this.listener = listener;
			this.matrix = matrix;
		}

		@Override
		protected Bitmap[] doInBackground(Bitmap... params)
		{
			// Fewer than two bitmaps yields null, which onPostExecute reports as a failure.
			if (params.length >= 2)
			{
				return compositeImages(params[0], params[1], matrix);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap[] bitmaps)
		{
			super.onPostExecute(bitmaps);

			if (listener != null)
			{
				if (bitmaps != null)
				{
					listener.onCompositionCompleted(bitmaps);
				}
				else
				{
					listener.onCompositionFailed();
				}
			}
		}
	}

	private CompositionListener compositionListener;
	private CompositionTask     compositionTask;

	/**
	 * @param listener
	 * The listener to be notified of composition completion/failure
	 */
	public void setCompositionListener(CompositionListener listener)
	{
		this.compositionListener = listener;
	}

	/**
	 * While a task is RUNNING, this call logs and returns without compositing, and the listener
	 * gets no callback for it.
	 */
	public void composite(@NonNull Bitmap image, @NonNull Bitmap avatar, @NonNull Matrix matrix)
	{
		// No existing task exists. Start fresh!
		if (compositionTask == null)
		{
			compositionTask = new CompositionTask(compositionListener, matrix);
		}
		// Task exists. See what state it's in.
		else
		{
			switch (compositionTask.getStatus())
			{
				// Only run the task if it's completed
				case FINISHED:
					compositionTask = new CompositionTask(compositionListener, matrix);
					break;
				case RUNNING:
					Log.e("ImageCompositor", "Compositing task is already running");
					return;
				case PENDING:
				default:
					// Do nothing!
			}
		}

		// An AsyncTask instance can execute only once, which is why finished tasks are replaced
		// above.
		compositionTask.execute(image, avatar);
	}

	private static Bitmap roundImage(Bitmap dummybitmap)
	{
		Bitmap rounding = Bitmap.createBitmap(dummybitmap.getWidth(), dummybitmap.getHeight(), Bitmap.Config.ARGB_8888); // Create
		// the
		// bitmap
		Canvas canvas = new Canvas(rounding); // And a canvas on top of it to
		// draw our rounded image on
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, dummybitmap.getWidth(), dummybitmap.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);


		canvas.drawARGB(0, 0, 0, 0); // Prepare to do some drawing
		paint.setColor(0xff424242); // Grey colour
		// The radius is half the width, so the circle fits only a square input; compositeImages
		// crops the avatar to a square first.
		canvas.drawCircle(dummybitmap.getWidth() / 2, dummybitmap.getHeight() / 2, dummybitmap.getWidth() / 2, paint); // Draw
		// our
		// circular
		// mask
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // Change the Xfermode of our paint
		// With SRC_IN, the source pixels are kept only where the grey circle was drawn, leaving
		// the corners transparent.
		canvas.drawBitmap(dummybitmap, rect, rect, paint); // Draw our dummybitmap to the canvas

		return rounding;
	}

	private static Bitmap[] compositeImages(Bitmap image, Bitmap avatar, Matrix matrix)
	{
		Bitmap retVal = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(retVal);
		Paint paint;

		// A landscape or square avatar is centre-cropped horizontally, so 300x200 keeps x 50 to
		// 250 as a 200x200 square. A portrait avatar is cropped vertically and also transformed by
		// the supplied matrix.
		if (avatar.getWidth() >= avatar.getHeight())
		{
			avatar = Bitmap.createBitmap(avatar, avatar.getWidth() / 2 - avatar.getHeight() / 2, 0, avatar.getHeight(), avatar.getHeight());
		}
		else if (avatar.getHeight() >= avatar.getWidth())
		{
			avatar = Bitmap.createBitmap(avatar, 0, avatar.getHeight() / 2 - avatar.getWidth() / 2, avatar.getWidth(), avatar.getWidth(), matrix, true);
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// 512 * 0.98 truncates to 501, and the 1-pixel border on each side makes the drawn image
		// 503 square, placed at the origin.
		tempCanvas.drawBitmap(addAlphaBorder(getResizedBitmap(image, (int) (retVal.getHeight() * 0.98), (int) (retVal.getWidth() * 0.98)), 1), 0, 0, paint);

		int offset = 10;
		// 512 * 0.35 truncates to 179, so the avatar lands 10 pixels in from the right and bottom
		// edges, at 323,323.
		Bitmap temp = roundImage(getResizedBitmap(avatar, (int) (retVal.getHeight() * 0.35), (int) (retVal.getWidth() * 0.35)));
		tempCanvas.drawBitmap(temp, retVal.getWidth() - temp.getWidth() - offset, retVal.getHeight() - temp.getHeight() - offset, paint);

		Bitmap doubleVer = Bitmap.createBitmap(retVal.getWidth(), retVal.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas doubleCanvas = new Canvas(doubleVer);

		// Drawing the composite over opaque white turns its transparent areas white.
		doubleCanvas.drawColor(Color.WHITE);
		doubleCanvas.drawBitmap(retVal, 0, 0, paint);

		return new Bitmap[] { retVal, doubleVer };
	}

	/**
	 * Width and height are scaled independently, so the aspect ratio is not kept. Callers pass the
	 * height-derived size as newWidth, which makes no difference for the square target.
	 */
	private static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	private static Bitmap addAlphaBorder(Bitmap image, int alpha)
	{
		Bitmap returnBitmap = Bitmap.createBitmap(image.getWidth() + (alpha * 2), image.getHeight() + (alpha * 2), image.getConfig());
		Canvas canvas = new Canvas(returnBitmap);
		canvas.drawColor(Color.alpha(0));
		canvas.drawBitmap(image, alpha, alpha, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		return returnBitmap;
	}
}
