/*
 * Settings screen built from an XML preference resource: it localises the entries, shows the
 * device id and the chosen language, and routes clicks on the feedback, store, language and
 * emergency-number entries through onPreferenceClick. The language entry reads the cached content
 * manifest, offers its languages plus an automatic option in a single-choice dialog, stores the
 * pick in two preferences, loads that language and relaunches the app so every screen redraws in
 * it. clearCache separately deletes the downloaded content bundle under the content storage path.
 */
package com.garmerex.arc.pfa.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.feedback.Feedback;
import com.garmerex.arc.lib.util.DeviceUtils;
import com.garmerex.arc.pfa.MainApplication;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.SettingsActivity;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.content.developer.lib.helper.PreferenceHelper;
import com.garmerex.storm.content.model.Manifest;
import com.garmerex.storm.language.data.Language;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat
		implements Preference.OnPreferenceClickListener {
	/**
	 * Holds the chosen locale as country_language, such as "GB_en"; when the key is absent, the
	 * language is automatic.
	 */
	public static final String PREFS_LOCALE = "locale";
	/**
	 * Display label of the chosen language, shown as the language entry's summary.
	 */
	public static final String PREFS_LOCALE_STRING = "locale_string";

	public static final String FILE_MANIFEST = "manifest.json";

	private SharedPreferences prefs;

	/**
	 * Dialog option index: 0 is automatic and n is the manifest's nth language.
	 */
	private int selectedLocaleOption = -1;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.preferences);

		PreferenceHelper.wrapPreferences(this);

		LocalisationHelper.localise(getPreferenceScreen());

		prefs = getPreferenceManager().getSharedPreferences();

		findPreference("device_id").setSummary(DeviceUtils.getAndroidId(getContext()));
		// With no stored label, the summary shows the localised automatic option.
		findPreference(PREFS_LOCALE).setSummary(prefs.getString(PREFS_LOCALE_STRING, LocalisationHelper.localise("_SETTINGS_LANGUAGE_AUTOMATIC")));

		findPreference("send_info").setOnPreferenceClickListener(this);
		findPreference("visit_play").setOnPreferenceClickListener(this);
		findPreference(PREFS_LOCALE).setOnPreferenceClickListener(this);
		findPreference(Constants.PREFERENCE_EMERGENCY_NUMBER).setOnPreferenceClickListener(this);

		// Callers can pass EXTRA_EDIT_LANGUAGE in the arguments to open the language dialog
		// straight away.
		if(getArguments() != null && getArguments().containsKey(Constants.EXTRA_EDIT_LANGUAGE)) {
			onPreferenceClick(findPreference(PREFS_LOCALE));
		}
	}

	/**
	 * Remove the cached content bundle files
	 */
	public void clearCache() {
		String storagePath = ContentSettings.getInstance().getStoragePath();

		// Only these folders and files under the storage path are deleted; anything else there
		// stays.
		deleteRecursive(new File(storagePath, "pages/"));
		deleteRecursive(new File(storagePath, "data/"));
		deleteRecursive(new File(storagePath, "content/"));
		deleteRecursive(new File(storagePath, "languages/"));
		deleteRecursive(new File(storagePath, "app.json"));
		deleteRecursive(new File(storagePath, "manifest.json"));
	}

	/**
	 * Helper method to recursively delete files within cache folder
	 *
	 * @param file File to recursively delete
	 */
	private void deleteRecursive(File file) {
		// Children go first because File.delete fails on a non-empty directory; listFiles returns
		// null on an I/O error, and then no children are visited.
		if(file.isDirectory()) {
			File[] children = file.listFiles();

			if(children != null) {
				for(File childFile : children) {
					deleteRecursive(childFile);
				}
			}
		}

		// The result is ignored, so a missing or undeletable file is passed over silently.
		file.delete();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Send feedback
		if(preference.getKey().equals("send_info")) {
			Feedback.From.app(preference.getContext());

			// Returning true marks the click as handled.
			return true;
		}
		// Open the app's store listing
		else if(preference.getKey().equals("visit_play")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));

			// A device without a store has nothing to open the link
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			return true;
		}
		// Fetch manifest and show dialog to change language
		else if(preference.getKey().equals(PREFS_LOCALE)) {
			// Builds the manifest from the cached bundle; when it is null, no dialog opens and the
			// click falls through to return false.
			Manifest manifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://" +
					FILE_MANIFEST));

			if(manifest != null) {
				final ArrayList<Locale> locales = new ArrayList<Locale>(manifest.getLanguages().size());
				// One extra slot for the automatic option at index 0.
				final ArrayList<String> languages = new ArrayList<String>(manifest.getLanguages().size() + 1);

				languages.add(LocalisationHelper.localise("_SETTINGS_LANGUAGE_AUTOMATIC"));

				int currentLanguage = 0;
				int counter = 0;

				String selectedLocale = prefs.getString(PREFS_LOCALE, "");

				for(Manifest.FileDescriptor descriptor : manifest.getLanguages()) {
					// A src of "gb_en.json" splits into ["gb", "en"], giving a Locale with
					// language "en" and country "gb", which Locale normalises to country "GB".
					String[] split = descriptor.getSrc().replace(".json", "").split("_");

					Locale locale = new Locale(split[1], split[0]);
					locales.add(locale);
					languages.add(locale.getDisplayCountry(locale) + " - " + locale.getDisplayLanguage(locale));

					// Compared in the same form as stored, e.g. "GB_en"; a match at counter 0
					// selects option 1, because option 0 is automatic.
					if(selectedLocale.equals(locale.getCountry() + "_" + locale.getLanguage())) {
						currentLanguage = counter + 1;
					}

					counter++;
				}

				// Start from the preselected option so accepting without a change keeps it
				selectedLocaleOption = currentLanguage;

				new AlertDialog.Builder(getActivity())
						.setTitle(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_TITLE"))
						.setSingleChoiceItems(
								languages.toArray(new String[languages.size()]),
								currentLanguage,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										selectedLocaleOption = which;
									}
								}
						)
						.setPositiveButton(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_BUTTON_ACCEPT"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences.Editor editor = prefs.edit();

								// Option 0 clears both keys to return to automatic; option n
								// stores locales entry n-1 and its label.
								if(selectedLocaleOption - 1 < 0) {
									editor.remove(PREFS_LOCALE);
									editor.remove(PREFS_LOCALE_STRING);
								}
								else {
									editor.putString(PREFS_LOCALE, locales.get(selectedLocaleOption - 1).getCountry() + "_" + locales.get(selectedLocaleOption - 1).getLanguage());
									editor.putString(PREFS_LOCALE_STRING, languages.get(selectedLocaleOption));
								}

								editor.apply();

								Language language = LanguageSettings.getInstance().getLanguageManager().loadLanguage(getContext(),
										prefs.contains(PREFS_LOCALE) ?
												Uri.parse("cache://languages/" + prefs.getString(PREFS_LOCALE, "").toLowerCase(Locale.US) + ".json") :
												MainApplication.findFallbackLanguage(getContext())
								);
								LanguageSettings.getInstance().setDefaultLanguage(language);

								Intent i = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
								// Relaunching through the launch intent with CLEAR_TOP, then
								// finishing this activity, rebuilds the UI in the new language.
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);

								getActivity().finish();
							}
						})
						.setNegativeButton(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_BUTTON_CANCEL"), null)
						.show();
			}
		}
		// Emergency vet number
		else if(preference.getKey().equals(Constants.PREFERENCE_EMERGENCY_NUMBER)) {
			((SettingsActivity)getActivity()).openEmergencyDialog();
		}

		// The language and emergency branches end here and report the click as unhandled.
		return false;
	}
}
