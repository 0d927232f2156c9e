/*
 * Runs once per process before any activity and wires the shared services in a fixed order: the
 * image loader and pet image options, the pet database, Firebase and analytics, Zendesk, then the
 * content framework with the app's intent provider, link handler, analytics hook and legacy view
 * resolvers. Next it loads the default language, from the saved locale if there is one and
 * otherwise by matching the device language against the bundle's manifest. Last, it hands the push
 * token to a background worker once Firebase delivers it.
 */
package com.garmerex.arc.pfa;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;
import com.garmerex.arc.lib.helper.LegacyViewHelper;
import com.garmerex.arc.lib.manager.AppManager;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.lib.provider.PetIntentProvider;
import com.garmerex.arc.lib.util.PetLinkHandler;
import com.garmerex.arc.pfa.storm.PetAnalyticsHook;
import com.garmerex.arc.pfa.worker.UploadPNToken;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.model.Manifest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

import zendesk.core.Zendesk;

/**
 * Sets up the image loader, the pet records, analytics, feedback and the content framework with
 * the app's parts, then loads the language and registers the push token.
 */
public class MainApplication extends Application
{
	/**
	 * Null until onCreate has run, then set once per process and read through
	 * getRecordImageOptions.
	 */
	private static DisplayImageOptions recordImageOptions;

	/**
	 * @return How pet images show: the default pet image until one loads, or when there is none
	 */
	public static DisplayImageOptions getRecordImageOptions()
	{
		return recordImageOptions;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The image loader must be initialised before any image is displayed, so this comes first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		recordImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_pet)
			.showImageForEmptyUri(R.drawable.default_pet)
			.showImageOnFail(R.drawable.default_pet)
			.cacheInMemory(true)
			.build();

		SQLiteManager.getInstance(this);

		FirebaseApp.initializeApp(this);
		AnalyticsHelper.initialise(this);
		LegacyAnalyticsHelper.initialise(this);
		Zendesk.INSTANCE.init(this, getString(R.string.zendesk_url), getString(R.string.zendesk_app_id), getString(R.string.zendesk_client_id));

		// findFallbackLanguage reads this framework's bundle builder, so initialisation has to
		// happen before the language is loaded below.
		ContentSettings.initialise(this);
		UiSettings.getInstance().setIntentProvider(new PetIntentProvider());
		UiSettings.getInstance().setLinkHandler(new PetLinkHandler());
		UiSettings.getInstance().getEventHooks().add(new PetAnalyticsHook());
		UiSettings.getInstance().getViewResolvers().putAll(LegacyViewHelper.getLegacyViewResolvers());

		AppManager.getInstance().loadApps(this);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Uri language = prefs.contains(Constants.PREFS_LOCALE)
			? Uri.parse("cache://languages/" + prefs.getString(Constants.PREFS_LOCALE, "").toLowerCase(Locale.US) + ".json")
			: findFallbackLanguage(this);
		LanguageSettings.getInstance().setDefaultLanguage(LanguageSettings.getInstance().getLanguageManager().loadLanguage(this, language));

		// getToken is asynchronous. Only on success is a one-time upload job queued, with the
		// token as its input data, so a failed fetch queues nothing, and each process start that
		// gets a token queues a new job.
		FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
			WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(UploadPNToken.class)
				.setInputData(new Data.Builder().putString(Constants.PREFERENCE_FIREBASE_TOKEN, token).build())
				.build()));
	}

	/**
	 * @return The bundle's language that fits the device's language, else its first one
	 */
	public static Uri findFallbackLanguage(Context context)
	{
		Manifest manifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://manifest.json"));
		// The first listed language is the result when no name matches the device language.
		String chosen = manifest.getLanguages().get(0).getSrc();

		// Compares the second underscore-separated piece: "gb_en.json" becomes "gb_en", splits
		// into "gb" and "en", and "en" is checked against the device language code. The break
		// keeps the first match.
		for (Manifest.FileDescriptor descriptor : manifest.getLanguages())
		{
			// Named "<country>_<language>.json"
			if (descriptor.getSrc().replace(".json", "").split("_")[1].equals(Locale.getDefault().getLanguage()))
			{
				chosen = descriptor.getSrc();
				break;
			}
		}

		return Uri.parse("cache://languages/" + chosen);
	}
}
