/*
 * Keeps the device's push token registered with the content server and dispatches incoming push
 * messages. A new token, or a caller with a fresh location, leads to a JSON POST to the token
 * endpoint. The response code decides whether the token is saved in default shared preferences,
 * and later calls compare against that saved value to skip unchanged tokens. Incoming messages are
 * routed by their "type" data field, and unexpected shapes are reported to Crashlytics rather than
 * thrown.
 */
package com.garmerex.arc.lib.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.DefaultMessageResolver;
import com.garmerex.storm.ContentSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.BasicResponseHandler;

public class MessagingService extends FirebaseMessagingService
{
	@Override
	public void onNewToken(String token)
	{
		// No location is passed, so this posts only when the token differs from the stored one.
		registerTokenAndLocation(this, token, null);
	}


	/**
	 * Callable from outside the service with a location; the post is asynchronous, so this returns
	 * before the request finishes.
	 */
	public static void registerTokenAndLocation(final Context context, final String currentToken, final Location location)
	{
		// Do not send out empty tokens.
		if (TextUtils.isEmpty(currentToken))
		{
			return;
		}

		// For newly updated location updates, always send the new location to the server.
		// Otherwise, only send the current token to the server if it has changed.
		String shared = PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.PREFERENCE_FIREBASE_TOKEN, "");
		// The comparison ignores case. An empty stored value, meaning nothing has been saved yet,
		// always differs from a non-empty token.
		if (!currentToken.equalsIgnoreCase(shared) || location != null)
		{
			final AsyncHttpClient httpClient = new AsyncHttpClient(ContentSettings.getInstance().getContentBaseUrl() + ContentSettings.getInstance().getContentVersion());
			try
			{
				// Takes the third dash-separated segment of the configured app id. An id with
				// fewer than three segments throws here and is recorded by the catch below, so
				// nothing is sent.
				String appId = ContentSettings.getInstance().getAppId().split("-")[2];
				JsonObject json = new JsonObject();
				json.addProperty("appId", appId);
				json.addProperty("token", currentToken);
				json.addProperty("idiom", "android");

				if (location != null)
				{
					// GeoJSON Point order puts longitude first, then latitude.
					JsonArray coords = new JsonArray();
					coords.add(new JsonPrimitive(location.getLongitude()));
					coords.add(new JsonPrimitive(location.getLatitude()));

					JsonObject loc = new JsonObject();
					loc.addProperty("type", "Point");
					loc.add("coordinates", coords);

					json.add("location", loc);
				}

				httpClient.post("/push/token", JsonBody.create(json), new BasicResponseHandler()
				{
					@Override
					public void onFinish()
					{
						super.onFinish();

						// Set the token to null to force the system to resend it next time.
						final String token = getConnectionInfo().responseCode / 100 == 2 ? currentToken : null;

						// Passing null to putString removes the key, so the next comparison reads
						// the empty default and resends. The location flag is written whether or
						// not the post succeeded.
						SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
						edit.putString(Constants.PREFERENCE_FIREBASE_TOKEN, token).apply();
						edit.putBoolean(Constants.PREFERENCE_TOKEN_LOCATION, location != null).apply();
					}
				});
			}
			catch (Exception e)
			{
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		super.onMessageReceived(remoteMessage);

		if (remoteMessage == null)
		{
			FirebaseCrashlytics.getInstance().recordException(new NullPointerException("remoteMessage was unexpectedly null"));
			return;
		}

		final Map<String, String> payload = remoteMessage.getData();
		if (payload == null)
		{
			FirebaseCrashlytics.getInstance().recordException(new NullPointerException("remoteMessage payload was unexpectedly null"));
			return;
		}
		else
		{
			final String type = payload.get("type");
			if (type == null)
			{
				FirebaseCrashlytics.getInstance().recordException(new NullPointerException("remoteMessage type was unexpectedly null"));
			}
			else
			{
				// Only "default" is handled; any other type is reported as an
				// IllegalArgumentException and dropped.
				switch (type)
				{
					case "default":
					{
						new DefaultMessageResolver().resolve(getBaseContext(), payload);
						break;
					}
					default:
					{
						final String msg = "Received unexpected message type: " + type;
						FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(msg));
					}
				}
			}
		}
	}
}
