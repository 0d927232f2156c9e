/*
 * Opens the Zendesk support request screen, prefilled from a SupportRequest built from the
 * context. launchFeedbackOrMessage is the public entry point. launchFeedback requires Zendesk to
 * be initialised, then builds the subject, tags and custom fields. It writes the request's
 * toString into a temp .json file in the cache directory, attaches that file when the write
 * worked, and shows the screen. Any exception on that path, including the uninitialised case,
 * becomes a long toast instead.
 */
package com.garmerex.arc.lib.helper;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garmerex.arc.model.SupportRequest;
import com.garmerex.arc.pfa.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestConfiguration;

public final class FeedbackHelper {

    /**
     * Custom field ids on the support form; each one is paired with one request value in
     * createCustomFields.
     */
    private static final long COMPONENT_FIELD_ID = 360009996791L;
    private static final long PUSH_TOKEN_FIELD_ID = 360016384812L;
    private static final long APP_VERSION_NAME_FIELD_ID = 360016447791L;
    private static final long APP_VERSION_CODE_FIELD_ID = 360016447811L;
    private static final long APP_IDENTIFIER_FIELD_ID = 360016447851L;
    private static final long DEVICE_ID_FIELD_ID = 360016447831L;
    private static final String ANDROID_COMPONENT_NAME = "android";
    private static final String ANDROID_ARC_TAG = "arc";
    /**
     * Prefix for createTempFile, which puts a generated part between it and the .json suffix.
     */
    private static final String USER_JSON_FILE_NAME = "user";

    private FeedbackHelper() {

    }

    public static void launchFeedbackOrMessage(@NonNull Context context) {
        try {
            launchFeedback(context);
        } catch (Exception e) {
            // Catches Exception broadly, so any failure while building or showing the request ends
            // in this message rather than a crash.
            Toast.makeText(context, context.getString(R.string.zendesk_error), Toast.LENGTH_LONG).show();
        }
    }

    private static void launchFeedback(@NonNull Context context) {
        // Thrown so that the caller's catch shows the error toast instead of opening an unusable
        // screen.
        if (!Zendesk.INSTANCE.isInitialized()) {
            throw new IllegalStateException("Zendesk is not initialized");
        }

        SupportRequest request = new SupportRequest(context);
        // Tags are the fixed android and arc values plus the app name and app id from the request.
        RequestConfiguration.Builder builder = RequestActivity.builder()
                .withRequestSubject(createFeedbackSubject(context, request))
                .withTags(ANDROID_COMPONENT_NAME, ANDROID_ARC_TAG, request.getAppName(), request.getAppId());
        builder.withCustomFields(createCustomFields(request));

        // The attachment is optional: if creating or writing the file fails, null comes back and
        // the request is still shown without it.
        File file = writeFile(context, request);

        if (file != null) {
            builder.withFiles(file);
        }
        builder.show(context);
    }

    public static String createFeedbackSubject(@NonNull Context context, @NonNull SupportRequest request) {
        // The resource format string receives the app id first and the app name second.
        return String.format(context.getString(R.string.zendesk_subject), request.getAppId(), request.getAppName());
    }

    public static List<CustomField> createCustomFields(@NonNull SupportRequest request) {
        List<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(COMPONENT_FIELD_ID, ANDROID_COMPONENT_NAME));
        customFields.add(new CustomField(PUSH_TOKEN_FIELD_ID, request.getPushToken()));
        customFields.add(new CustomField(APP_VERSION_NAME_FIELD_ID, request.getVersionName()));
        // The version code is turned into text because each custom field here is given a string
        // value.
        customFields.add(new CustomField(APP_VERSION_CODE_FIELD_ID, String.valueOf(request.getVersionCode())));
        customFields.add(new CustomField(APP_IDENTIFIER_FIELD_ID, request.getPackageName()));
        customFields.add(new CustomField(DEVICE_ID_FIELD_ID, request.getDeviceId()));
        return customFields;
    }

    private static File writeFile(Context context, SupportRequest request) {
        File file = createFile(context);
        if (file == null) {
            return null;
        }

        // Try-with-resources closes the writer on both success and failure before the method
        // returns.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    private static File createFile(Context context) {
        File file = null;
        try {
            // Each call makes a new uniquely named file, so every launch writes a separate file
            // under the cache directory.
            file = File.createTempFile(USER_JSON_FILE_NAME, ".json", context.getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
