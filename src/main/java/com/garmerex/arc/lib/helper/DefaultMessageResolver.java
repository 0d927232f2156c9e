/*
 * Turns a push message payload into a system notification. resolve first ensures the notification
 * channel exists, then reads the message and url entries, points the tap action at
 * StreamedContentedActivity with that url or at the app's launch intent, and posts the
 * notification under a random id with the app's label as title.
 */
package com.garmerex.arc.lib.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.StreamedContentedActivity;

import java.util.Map;
import java.util.Random;

public class DefaultMessageResolver
{
	/**
	 * The same id names the channel in createChannel and in the builder, so the two must stay in
	 * step.
	 */
	private static String CHANNEL_ID = "default";

	private void createChannel(Context context)
	{
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_DEFAULT);
		channel.enableLights(true);
		channel.enableVibration(true);
		channel.setLightColor(Color.RED);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null)
		{
			notificationManager.createNotificationChannel(channel);
		}
	}

	public void resolve(Context context, Map<String, String> json)
	{
		// Runs for every message; creating a channel that already exists keeps the settings the
		// user has changed.
		createChannel(context);
		// Missing keys give null; a null message leaves the notification without body text.
		String message = json.get("message");
		String url = json.get("url");

		// Create style for the large content view
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(message);

		// Open the URL in the app if one was given
		Intent launchIntent = null;
		// A null or empty url falls back to the launch intent below.
		if (!TextUtils.isEmpty(url))
		{
			launchIntent = new Intent(context, StreamedContentedActivity.class);
			// The url is passed as the stormui.uri extra.
			launchIntent.putExtra("stormui.uri", url);
		}

		// Fallback to launch intent from package manager
		if (launchIntent == null)
		{
			launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}

		// Build the notification
		// A random id keeps each message as its own notification, with its own tap intent, instead of
		// replacing the last one, though two ids can occasionally collide.
		int notificationId = new Random().nextInt();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		// NEW_TASK is required when starting an activity from a context that may not be an
		// Activity; CLEAR_TOP clears anything above an existing instance of the target.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using notificationId as the request code keeps pending intents with different url extras
		// apart, since differing extras alone do not make them distinct; FLAG_IMMUTABLE stops the
		// receiver altering the intent.
		builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_IMMUTABLE));

		// Use the application name as the title
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;

		try
		{
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		}
		catch (final PackageManager.NameNotFoundException ignored)
		{
		}

		// If the package lookup fails, the title falls back to (unknown).
		builder.setContentTitle(applicationInfo != null ? String.valueOf(packageManager.getApplicationLabel(applicationInfo)) : "(unknown)");
		builder.setTicker(message);
		builder.setContentText(message);
		builder.setStyle(style);
		builder.setSmallIcon(R.drawable.ic_notification);
		// DEFAULT_ALL asks for the default sound, vibration and lights; where channels exist, the
		// channel settings take over.
		builder.setDefaults(Notification.DEFAULT_ALL);
		// Tapping the notification also removes it.
		builder.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();
		notificationManager.notify(notificationId, notification);
	}

}
