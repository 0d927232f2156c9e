/*
 * Builds a snapshot of app, device and preference data in its constructor and renders it as
 * pretty-printed JSON in toString. Every value is read once from the Context, Build constants and
 * shared preferences into final fields, and the getters only return them. Package details come
 * from getPackageInfo, which returns null on any failure and leaves the three version fields null.
 */
package com.garmerex.arc.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.util.DeviceUtils;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.ContentSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

@SuppressWarnings("unused")
public class SupportRequest
{
	// ==============================
	// Private Members
	// ==============================

	private final String appId;
	private final String appName;
	private final String device;
	private final String os;
	private final String pushToken;
	private final String versionName;
	private final Long versionCode;
	private final String packageName;
	private final String deviceId;
	private final String legacyDeviceId;
	private final String secureId;
	private final Map<String, ?> preferences;
	private final Map<String, ?> devicePreferences;

	// ==============================
	// Getter
	// ==============================

	public String getAppId()
	{
		return appId;
	}

	public String getAppName()
	{
		return appName;
	}

	public String getDevice()
	{
		return device;
	}

	public String getOs()
	{
		return os;
	}

	public String getPushToken()
	{
		return pushToken;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public Long getVersionCode()
	{
		return versionCode;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getLegacyDeviceId()
	{
		return legacyDeviceId;
	}

	public String getSecureId()
	{
		return secureId;
	}

	public Map<String, ?> getPreferences()
	{
		return preferences;
	}

	public Map<String, ?> getDevicePreferences()
	{
		return devicePreferences;
	}

	// ==============================
	// Constructors
	// ==============================

	public SupportRequest(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		appId = ContentSettings.getInstance().getAppId();
		appName = context.getString(R.string.app_name);
		device = Build.MANUFACTURER + " " + Build.MODEL;
		os = Build.VERSION.RELEASE;
		// If no token has been stored, this is an empty string rather than null.
		pushToken = sharedPreferences.getString(Constants.PREFERENCE_FIREBASE_TOKEN, "");
		deviceId = DeviceUtils.getAndroidId(context);
		legacyDeviceId = DeviceUtils.getAndroidId(context);
		// This reads ANDROID_ID straight from Settings.Secure, separately from the DeviceUtils
		// call above.
		secureId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll();
		// Every entry in the private preference file named device_id is included, and Gson
		// serializes it as a nested object.
		devicePreferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE).getAll();

		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null)
		{
			versionName = packageInfo.versionName;
			packageName = packageInfo.packageName;
			// getLongVersionCode exists only from API 28 (P). Older devices widen the int
			// versionCode instead, so a versionCode of 42 becomes 42L.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				versionCode = packageInfo.getLongVersionCode();
			else
				versionCode = (long) packageInfo.versionCode;
		}
		else
		{
			// These nulls assign the final fields on the failure path. Gson leaves null fields out
			// of the JSON because serializeNulls is not set.
			versionName = null;
			packageName = null;
			versionCode = null;
		}
	}

	// ==============================
	// Private Helper Methods
	// ==============================

	private static PackageInfo getPackageInfo(Context context)
	{
		PackageInfo info = null;
		try
		{
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return info;
	}

	// ==============================
	// Public Override Methods
	// ==============================

	@Override
	public String toString()
	{
		// Field names become lower-case words joined by underscores, so legacyDeviceId is written
		// as legacy_device_id. NaN and Infinity values are written instead of causing an error.
		Gson gson = new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.serializeSpecialFloatingPointValues()
				.setPrettyPrinting()
				.create();
		
		return gson.toJson(this);
	}
}
