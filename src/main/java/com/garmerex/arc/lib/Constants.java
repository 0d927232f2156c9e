/*
 * Holds shared constant values: a page size, two API category names, a phone-number regex, a
 * no-data placeholder, and the string keys and integer request codes used to name preferences,
 * extras, dialogs and fragment tags.
 */
package com.garmerex.arc.lib;

public class Constants {

    public static final int LIMIT = 20;
    public static final String KEY_PLACES = "places";
    public static final String LOCATOR_API_HOTEL = "facilities";
    public static final String LOCATOR_API_VETS = "vets";
    /**
     * Accepts an optional one-to-three-digit country code with an optional plus, an optional
     * three-digit area group, then three digits and two to four digits, and an optional trailing
     * extension, with surrounding whitespace allowed; for example "+1 (555) 123-4567" gives group
     * 1 "1", group 3 "555", group 5 "123" and group 6 "4567".
     */
    public static final String PHONE_PATTERN = "^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*$";
    public static final String PET_NO_DATA_FALLBACK_STRING = "--";
    public static final String EXTRA_PLACE = "place";

    /**
     * Request codes only need to differ from one another, so a new code must not reuse 1234 or 1.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1234;
    public static final String PREFERENCE_TOKEN_LOCATION = "location_token_pref";
    public static final String DIALOG_EMERGENCY_NUMBER = "dialogEmergencyNumber";
    public static final String PREFERENCE_EMERGENCY_NUMBER = "emergency_vet_number";
    public static final String TAG_EMERGENCY_DIALOG = "tagEmergencyDialog";
    public static final String TAG_PROGRESS_DIALOG = "tagProgressDialog";
    public static final String PREFERENCE_FIREBASE_TOKEN = "firebase_token";
    public static final String RESPONDED_TO_ADD_PET_IMAGE = "respondedToAddPetImage";
    public static final String PREFS_LOCALE = "locale";
    public static final String EXTRA_EDIT_LANGUAGE = "edit_language";
    public static final String PREFERENCE_RATE_THIS_APP_COUNTER = "rate_this_app";
    public static final String PREFERENCE_DONT_RATE = "dont_rate_this_app";
    public static final String DIALOG_VET_CARD = "dialogVetCard";
    public static final String PREFERENCE_DISMISSED_VET_CARD = "dismissed_vet_card";
    public static final String TAG_PROMPT_EMERGENCY_DIALOG = "tagPromptEmergencyDialog";
    public static final String TAG_PLACE_DETAILS_FRAGMENT = "tagPlaceDetailsFragment";
    public static final String EXTRA_RECORD = "record";
    public static final String EXTRA_TEXT = "extraText";
    public static final String ACCEPTED_TERMS_AND_CONDITIONS = "acceptedTermsAndConditions";
    public static final String CURRENT_RECYCLER_VIEW_POSITION = "currentRecyclerViewPosition";
    public static final int REQUEST_EDIT_RECORD = 1;
}
