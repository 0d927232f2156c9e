/*
 * Keeps one static map from app identifier to AppIdentifier, filled by loadApps from a JSON file
 * read through the UiSettings file factory. The name and package lookups read that map, so they
 * return null until loadApps has succeeded once.
 */
package com.garmerex.arc.lib.manager;

import android.content.Context;
import android.net.Uri;

import com.garmerex.arc.model.AppIdentifier;
import com.garmerex.storm.UiSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

/**
 * Loads app identifiers from the cached identifiers file and looks up their names and package names.
 */
public class AppManager {

    private static AppManager instance;
    private final static String FILE_URI = "cache://data/identifiers.json";
    /**
     * Shared by every caller, including the static getAppPackageName; stays null if the file is
     * missing or parsing fails.
     */
    private static HashMap<String, AppIdentifier> apps;

    public static HashMap<String, AppIdentifier> getApps() {
        return apps;
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }

        return instance;
    }

    public void loadApps(Context context) {


        // try-with-resources closes the stream even if parsing throws.
        try (InputStream inputStream = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(FILE_URI))) {
            if (inputStream != null) {
                Gson gson = new Gson();
                // Replaces the whole map; a second call discards the earlier entries.
                apps =
                        gson.fromJson(new InputStreamReader(inputStream), new TypeToken<HashMap<String, AppIdentifier>>(){}.getType());

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public String getAppName(String identifier) {
        try {
            if (apps == null) return null;
            // Names are keyed by language code, e.g. "en" on an English-locale device; an unknown
            // identifier throws inside the try and yields "" instead of null.
            return apps.get(identifier).getName().get(Locale.getDefault().getLanguage());
        } catch (Exception ex) {
            ex.printStackTrace();

            return "";
        }
    }

    /**
     * Static, unlike getAppName, so it can be called without getInstance; it still depends on
     * loadApps having run.
     */
    public static String getAppPackageName(String identifier) {
        try {
            if (apps == null) return null;
            // Reads the "packageName" entry of the Android map.
            return apps.get(identifier).getAndroid().get("packageName");
        } catch (Exception ex) {
            ex.printStackTrace();

            return "";
        }
    }

}
