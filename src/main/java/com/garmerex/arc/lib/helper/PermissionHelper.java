package com.garmerex.arc.lib.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests one runtime permission. The result of a request arrives in the launcher's
 * callback.
 */
public class PermissionHelper
{
	private final Activity activity;
	private final ActivityResultLauncher<String> launcher;
	private final String permission;
	private final String rationale;

	public PermissionHelper(Activity activity, ActivityResultLauncher<String> launcher, String permission, String rationale)
	{
		this.activity = activity;
		this.launcher = launcher;
		this.permission = permission;
		this.rationale = rationale;
	}

	public boolean hasPermission()
	{
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Asks for the permission, first explaining why when the system says an explanation is due
	 */
	public void requestPermission()
	{
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
		{
			new AlertDialog.Builder(activity)
				.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> launcher.launch(permission))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
		}
		else
		{
			launcher.launch(permission);
		}
	}
}
