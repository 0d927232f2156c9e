package com.garmerex.arc.lib.camera;

import static android.app.Activity.RESULT_OK;
import static androidx.core.content.PermissionChecker.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper with some camera/photo utilities. To be initialized by any Activity containing a button
 * or something similar that when clicked should request a photo.
 * After photo retrieval the result can be get using the {@link #getPhotoUri()} method
 * which will return <code>null</code> if no photo was taken.
 */
public class CameraHelper {

	/**
	 * Bundle key that keeps the pending photo uri across activity recreation.
	 */
	private static final String PHOTO_URI_STATE = "com.garmerex.media.PHOTO_URI_STATE";

	private final Context context;
	private CharSequence[] items = {"Take a Photo", "Choose from Library"};
	private String title;
	private Uri photoUri = null;
	/**
	 * Target size passed to rotateImage for both camera and gallery photos.
	 */
	private int photoWidth = 640;
	private int photoHeight = 640;

	public CameraHelper(Context context) {
		this.context = context;
	}

	public void setItems(CharSequence[] items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}

	public void setPhotoHeight(int photoHeight) {
		this.photoHeight = photoHeight;
	}

	public void retrievePhoto(ActivityResultLauncher<Intent> takeImageResultLauncher, ActivityResultLauncher<Intent> pickImageResultLauncher) {
		popCameraDialog(takeImageResultLauncher, pickImageResultLauncher);
	}

	/**
	 * Method to be called by the calling Activity inside the
	 * {@link android.app.Activity#onSaveInstanceState(Bundle)} implementation.
	 * @param outState the bundle to be saved.
	 */
	public void onSaveInstanceState(Bundle outState) {
		// photoUri is set before the camera launches. If the activity is recreated while the
		// camera app is open, this saved value is the only record of where the photo goes.
		if (outState != null && photoUri != null) {
			outState.putString(PHOTO_URI_STATE, photoUri.toString());
		}
	}

	/**
	 * Method to be called by the calling Activity inside the
	 * {@link android.app.Activity#onRestoreInstanceState(Bundle)} implementation.
	 * @param savedInstanceState the bundle to be restored.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(PHOTO_URI_STATE)) {
				photoUri = Uri.parse(savedInstanceState.getString(PHOTO_URI_STATE));
			}
		}
	}

	public void requestStoragePermission(ActivityResultLauncher<String> requestPermissionResultLauncher) {
		// From Android 13, image access uses READ_MEDIA_IMAGES instead. isStoragePermissionGranted
		// makes the same choice.
		String readPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
				Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		requestPermissionResultLauncher.launch(readPermission);
	}

	public boolean isStoragePermissionGranted() {
		String readPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
				Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		return PermissionChecker.checkSelfPermission(context, readPermission) == PERMISSION_GRANTED;
	}

	private void popCameraDialog(ActivityResultLauncher<Intent> takeImageResultLauncher, ActivityResultLauncher<Intent> pickImageResultLauncher) {
		new AlertDialog.Builder(context)
				.setItems(items, (dialog, which) -> {
					// Index 0 is the camera and 1 is the gallery. Items passed to setItems must
					// keep that order, and any other index does nothing.
					if (which == 0) cameraIntent(takeImageResultLauncher);
					else if (which == 1) galleryIntent(pickImageResultLauncher);
				})
				.setTitle(title)
				.show();
	}

	private void cameraIntent(ActivityResultLauncher<Intent> takeImageResultLauncher) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp gives each capture its own file name.
		File photoFile = BitmapUtils.getAvailableFilesRoot(context, "photo" + System.currentTimeMillis() + ".jpg");
		// The authority must match the FileProvider declared for the app. The uri is stored before
		// launch so the result handler knows where the camera wrote.
		photoUri = FileProvider.getUriForFile(context, "com.garmerex.arc.pfa.provider", photoFile);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		takeImageResultLauncher.launch(takePictureIntent);
	}

	private void galleryIntent(ActivityResultLauncher<Intent> pickImageResultLauncher) {
		Intent intent = new Intent();
		// Only JPEG images are offered by the picker.
		intent.setType("image/jpeg");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		pickImageResultLauncher.launch(intent);
	}

	public void onCameraResultLauncher(ActivityResult result) {
		// A cancelled or failed capture clears the uri, so getPhotoUri returns null.
		if (result.getResultCode() != RESULT_OK) {
			photoUri = null;
			return;
		}

		// photoUri becomes whatever rotateImage returns for the captured file.
		photoUri = BitmapUtils.rotateImage(context, photoUri, photoWidth, photoHeight);
	}

	public void onGalleryResultLauncher(ActivityResult result) {
		if (result.getResultCode() == RESULT_OK && result.getData() != null) {
			Uri uri = result.getData().getData();

			// Copy the picked image into a local file so it can be served through the FileProvider;
			// on failure the original uri is kept
			try {
				File photoFile = BitmapUtils.getAvailableFilesRoot(context, "photo" + System.currentTimeMillis() + ".jpg");
				InputStream is = context.getContentResolver().openInputStream(uri);
				photoFile = createFileFromInputStream(is, photoFile);
				uri = FileProvider.getUriForFile(context, "com.garmerex.arc.pfa.provider", photoFile);

				photoUri = BitmapUtils.rotateImage(context, uri, photoWidth, photoHeight);
			} catch (Exception e) {
				e.printStackTrace();
				// In this fallback, the picker's uri is used as is, without rotation or resizing.
				photoUri = uri;
			}
		} else {
			photoUri = null;
		}
	}

	/**
	 * Copies the stream into f and returns f, or returns null on an IOException.
	 */
	private static File createFileFromInputStream(InputStream inputStream, File f) {

		f.setWritable(true, false);
		// Both streams are closed however the copy ends.
		try (inputStream; OutputStream outputStream = new FileOutputStream(f)) {
			byte buffer[] = new byte[1024];
			int length = 0;

			// The copy runs in 1024-byte chunks until read reports the end of the stream.
			while((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer,0,length);
			}

			return f;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

}
