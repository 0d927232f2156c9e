/*
 * Gathers the string constants used for Firebase Analytics event names, parameter keys and values,
 * screen view names and internal Storm page names, alongside one static FirebaseAnalytics
 * instance. initialise must run before sendEvent or sendPage do anything; until then both build
 * their bundle and silently drop it, with nothing queued for later. Screen names containing {KEY}
 * are templates, and no method here replaces the placeholder, so callers must substitute it before
 * calling sendPage. currentTabIndex is public mutable static state that any caller can read or
 * write.
 */
package com.garmerex.arc.lib.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * AnalyticsHelper
 * <p>
 * Utility class for handling analytics events/screen views within the arc app.
 */
public abstract class AnalyticsHelper
{
	/**
	 * Analytics events
	 */
	public abstract static class EventNames
	{
		/**
		 * Values go unchanged into sendEvent as the event name; Firebase accepts only letters,
		 * digits and underscores there, starting with a letter, which all of these follow.
		 */
		public static final String BADGE_EARNED = "badge_earned";
		public static final String BADGE_SHARED = "badge_shared";
		public static final String APP_SHARE = "app_share";
		public static final String LEARN_SPOTLIGHT_OPENED = "learn_spotlight_opened";
		public static final String PREPARE_SPOTLIGHT_OPENED = "prepare_spotlight_opened";
		public static final String INFO_SPOTLIGHT_OPENED = "info_spotlight_opened";
		public static final String LEARN_FIRST_AID = "learn_first_aid";
		public static final String QUIZ_STARTED = "quiz_started";
		public static final String QUIZ_COMPLETED = "quiz_completed";
		public static final String QUIZ_FIRST = "quiz_first";
		public static final String VIDEO_START = "video_start";
		public static final String VIDEO_COMPLETE = "video_complete";
		public static final String PET_STARTED = "pet_started";
		public static final String PET_COMPLETED = "pet_completed";
		public static final String PET_PHOTO_ADDED = "pet_photo_added";
		public static final String PET_PHOTO_EDIT = "pet_photo_edit";
		public static final String NOTIFICATIONS_DECLINED = "notifications_declined";
		public static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
		public static final String LOCATION_ENABLED = "location_enabled";
		public static final String HOTEL_LOCATOR = "hotel_locator";
		public static final String HOTEL_CALL = "hotel_call";
		public static final String HOTEL_VIEW_MAP = "hotel_view_map";
		public static final String VET_HOSPITAL_LOCATOR = "vet_hospital_locator";
		public static final String VET_CALL = "vet_call";
		public static final String VET_PHONE_ADDED = "vet_phone_added";
		public static final String VET_PHONE_DISMISSED = "vet_phone_dismissed";
		public static final String OUTBOUND_LINK = "outbound_link";
		public static final String DISCLAIMER_VIEWED = "disclaimer_viewed";
		public static final String DISCLAIMER_AGREE = "disclaimer_agree";
		public static final String CALL = "call";
	}

	/**
	 * Event param names
	 */
	public abstract static class EventParamNames
	{
		/**
		 * Used as bundle keys through sendEvent pairs, and the constant name need not match its
		 * value: new Pair<>(TOPIC, "fire") becomes the key quiz_topic with value fire.
		 */
		public static final String VIDEO_URL = "video_url";
		public static final String PHONE_NUMBER = "phone_number";
		public static final String LINK = "link";
		public static final String LOCATOR = "locator";
		public static final String TOPIC = "quiz_topic";
		public static final String OUTCOME = "outcome";
		/**
		 * Same string as EventNames.LEARN_FIRST_AID, but here it serves as a parameter key, not an
		 * event name.
		 */
		public static final String LEARN_FIRST_AID = "learn_first_aid";
	}

	/**
	 * Event param values
	 */
	public abstract static class EventParamValues
	{
		/**
		 * Readable values with spaces and capitals; they are sent as the second element of a pair,
		 * never as keys.
		 */
		public static final String SEARCH_LOCATION = "Search Location";
		public static final String SEARCH_BY_GPS = "Search By GPS";

		public static final String QUIZ_WIN = "Win";
		public static final String QUIZ_LOSE = "Lose";
	}

	/**
	 * Analytics page view names
	 */
	public static abstract class ScreenViewNames
	{
		/**
		 * Tab roots
		 */
		public static final String LEARN_TAB = "learn tab";
		public static final String PREPARE_TAB = "prepare tab";
		public static final String INFO_TAB = "info tab";
		public static final String PETS_TAB = "pets tab";
		public static final String QUIZZES_TAB = "quizzes tab";
		public static final String EMERGENCY_TAB = "emergency tab";

		/**
		 * Pages
		 */
		public static final String HOTEL_LOCATOR = "prepare - hotel locator";
		public static final String VET_LOCATOR = "emergency - vet hospital locator";

		/**
		 * FAQ pages
		 */
		public static final String FAQ_RED_CROSS = "info - red cross faqs";
		public static final String FAQ_PETS = "info - pets faqs";
		public static final String FAQ_QUIZZES = "info - quizzes faqs";
		public static final String FAQ_LEARN = "info - learn faqs";
		public static final String FAQ_EMERGENCY = "info - emergency faqs";
		public static final String FAQ_PREPARE = "info - prepare faqs";
		public static final String FAQ_GENERAL = "info - general faqs";

		/**
		 * Detail pages
		 */
		public static final String LEARN_TOPIC = "learn topic - {KEY}";
		/**
		 * Like LEARN_TOPIC, these keep a literal {KEY} placeholder; sending the raw template would
		 * log every topic under one screen name such as quiz - {KEY}.
		 */
		public static final String PREPARE_TOPIC = "prepare topic - {KEY}";
		public static final String EMERGENCY_TOPIC = "emergency topic - {KEY}";
		public static final String QUIZ = "quiz - {KEY}";
		public static final String HOTEL_DETAIL = "prepare - {KEY}";

		/**
		 * Onboarding
		 */
		public static final String ONBOARDING_DISCLAIMER = "onboarding - disclaimer";

		/**
		 * Pets
		 */
		public static final String ADD_PET = "pets - add pet record";
		public static final String ADD_PET_SUCCESS = "pets - add pet success";

		/**
		 * Quiz
		 */
		public static final String QUIZ_BADGE_EARNED = "quiz - badge earned";
	}

	/**
	 * Internal Storm page names
	 */
	public static abstract class InternalStormPageNames
	{
		/**
		 * Underscore-prefixed page identifiers, separate from the readable ScreenViewNames values;
		 * no method in this class reads them.
		 */
		public static final String LEARN_TOPIC = "_learn_topic";
		public static final String PREPARE_TOPIC = "_prepare_topic";
		public static final String EMERGENCY_TOPIC = "_emergency_topic";

		public static final String INFO = "_info";

		public static final String RED_CROSS_FAQS = "_faqs_red_cross";
		public static final String PETS_FAQS = "_faqs_pets";
		public static final String QUIZZES_FAQS = "_faqs_quizzes";
		public static final String LEARN_FAQS = "_faqs_learn";
		public static final String PREPARE_FAQS = "_faqs_prepare";
		public static final String EMERGENCY_FAQS = "_faqs_emergency";
		public static final String GENERAL_FAQS = "_faqs_general";

		public static final String DISCLAIMER = "_disclaimer";
	}



	/**
	 * Null until initialise runs; both send methods check it and drop the call while it is null.
	 */
	private static FirebaseAnalytics firebaseAnalytics;

	/**
	 * The current tab position in our tabbed layout
	 */
	public static int currentTabIndex;

	/**
	 * Reads the same public field that callers may also assign directly; it is 0 until something
	 * sets it.
	 */
	public static int getCurrentTabIndex()
	{
		return currentTabIndex;
	}

	/**
	 * Returns null before initialise has been called.
	 */
	public static FirebaseAnalytics getFirebaseAnalytics()
	{
		return firebaseAnalytics;
	}

	/**
	 * Initialises the analytics tracker
	 */
	public static void initialise(Context context)
	{
		// Calling initialise again simply reassigns the shared instance that
		// FirebaseAnalytics.getInstance returns.
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Sends an event to analytics. Sample actions: {@link com.garmerex.arc.lib.helper.AnalyticsHelper.EventNames}
	 *
	 * @param eventName The name of the action
	 * @param params    Optional params to attach
	 */
	@SafeVarargs
	public static void sendEvent(String eventName, Pair<String, String>... params)
	{
		// The bundle is built even before initialise, so an early call costs an allocation and
		// then does nothing.
		Bundle bundle = new Bundle();

		// With no pairs the event is logged with an empty bundle; a repeated key keeps the later
		// value, so (link, a) then (link, b) leaves link = b. The varargs array itself must not be
		// null.
		for (Pair<String, String> param : params)
		{
			bundle.putString(param.first, param.second);
		}

		if (AnalyticsHelper.firebaseAnalytics != null)
		{
			firebaseAnalytics.logEvent(eventName, bundle);
		}
	}

	/**
	 * Sends a page screen view to analytics.
	 *
	 * @param page The name of the page to send
	 */
	public static void sendPage(String page)
	{
		Bundle bundle = new Bundle();
		// Logged as Firebase's predefined screen_view event with the screen_name parameter, so
		// pages count as screen views rather than custom events.
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, page);
		if (AnalyticsHelper.firebaseAnalytics != null)
		{
			firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
	}
}
