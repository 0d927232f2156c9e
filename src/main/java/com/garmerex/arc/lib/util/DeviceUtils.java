/*
 * Derives a device identifier by combining the Android ID, several build fields and a stored
 * per-app value, then hashing the result to a SHA-1 hex string, with a Base64 fallback if hashing
 * throws.
 */
package com.garmerex.arc.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils
{
	public static String getAndroidId(Context context)
	{
		String m_szDevIDShort = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;

		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (TextUtils.isEmpty(androidId))
		{
			// With no Android ID, the timestamp makes the result differ on every call.
			androidId = "NOID" + System.currentTimeMillis();
		}

		SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);

		String appDeviceID = sp.getString("device_id", "");

		// Create the unique ID.
		String uniqueId = androidId + m_szDevIDShort + appDeviceID;

		try
		{
			uniqueId = SHA1(uniqueId);
		}
		catch (Exception e)
		{
			uniqueId = Base64.encodeToString(uniqueId.getBytes(), Base64.DEFAULT);
			// Base64.DEFAULT appends a newline, which the trim at the end removes.
			uniqueId = uniqueId.replace('/', '.');
			e.printStackTrace();
		}

		return uniqueId.trim();
	}

	private static String convertToHex(byte[] data)
	{
		StringBuilder buf = new StringBuilder();

		for (byte b : data)
		{
			// Emits the high nibble first, then the loop switches halfbyte to the low nibble. A
			// byte 0x3A becomes "3a", and a 20-byte SHA-1 digest becomes 40 characters.
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do
			{
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));

				halfbyte = b & 0x0F;
			}
			while (two_halfs++ < 1);
		}

		return buf.toString();
	}

	public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		MessageDigest md;
		md = MessageDigest.getInstance("SHA-1");
		byte[] sha1hash;
		// ISO-8859-1 encodes one byte per character, so text.length() covers the whole byte array.
		md.update(text.getBytes("iso-8859-1"), 0, text.length());
		sha1hash = md.digest();

		return convertToHex(sha1hash);
	}
}
