/*
 * Win screen for a finished quiz, built on the library's win fragment: on activity creation it
 * logs analytics, posts a BadgeAchievedEvent on the bus so an open quiz list can swap its cards,
 * and counts wins toward a one-time rate prompt. Two buttons act on the page's badge: customise
 * hands it to BadgeHelper, which calls onBadgeCustomized back with a bitmap that replaces the
 * shown badge, and share sends text plus, when one can be saved, a badge image. Page titles and
 * badge text pass through the UI text processor before they leave the app.
 */
package com.garmerex.arc.pfa.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.Views;
import com.garmerex.arc.lib.event.BadgeAchievedEvent;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.BadgeHelper;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.helper.LegacyAnalyticsHelper;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.quiz.fragment.StormQuizWinFragment;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.Button;

public class QuizWinFragment extends StormQuizWinFragment implements BadgeHelper.BadgeCustomizationListener {
    /**
     * Found in onCreateView and wired in onActivityCreated, so the view must be created before the
     * activity callback runs.
     */
    private Button customise;
    /**
     * Created in onActivityCreated with the host activity; the customise click uses it to share
     * and to call back onBadgeCustomized.
     */
    private BadgeHelper badgeHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        customise = (Button)Views.findViewById(R.id.customise_button, view);

        // Localises text throughout the inflated view, including the parts inflated by the
        // superclass.
        LocalisationHelper.localise(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Log the quiz win event
        LegacyAnalyticsHelper.sendEvent("Quiz", String.format("Won %s badge", getPage().getName()));
        // The page title goes through the text processor.
        AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.BADGE_EARNED, new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, UiSettings.getInstance().getTextProcessor().process(getPage().getTitle())));
        // Tell the open quiz lists of the badge earned
        BusHelper.getInstance().post(new BadgeAchievedEvent(BadgeManager.getInstance().getBadgeById(getPage().getBadgeId())));

        // See if we need to display the rate this app message
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Persistent win counter; a missing value reads as 0, so the first win stores 1.
        int numRuns = prefs.getInt(Constants.PREFERENCE_RATE_THIS_APP_COUNTER, 0) + 1;
        // commit writes synchronously, so the new count is stored before the prompt may open.
        prefs.edit().putInt(Constants.PREFERENCE_RATE_THIS_APP_COUNTER, numRuns).commit();
        // Exact match: the prompt can open only on the third win, since the counter keeps counting
        // past 3 and never equals it again.
        if(numRuns == 3) {
            showRateThisApp();
        }

        badgeHelper = new BadgeHelper(getActivity());

        customise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge is looked up at click time from the page's badge id.
                final BadgeProperty property = BadgeManager.getInstance().getBadgeById(getPage().getBadgeId());

                // Use badge helper to share
                badgeHelper.share(
                        property, // Badge property to share
                        UiSettings.getInstance().getTextProcessor().process(property.getShareMessage()), // The message contained in the property
                        QuizWinFragment.this, // Current fragment instance, called back with the customised badge
                        UiSettings.getInstance().getTextProcessor().process(getPage().getTitle()) // The title of the page that has just been completed
                );
            }
        });

        // Share the badge
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BadgeProperty badgeProperty = BadgeManager.getInstance().getBadgeById(getPage().getBadgeId());

                if (badgeProperty != null) {
                    // Default text combines the processed badge title and the app name; a badge
                    // with no title is described as "a badge".
                    String shareMessage = String.format(

                            "I've just earned %s on the %s app!",

                            (badgeProperty.getTitle() != null
                                    ? UiSettings.getInstance().getTextProcessor().process(badgeProperty.getTitle())
                                    : "a badge"),

                            getString(R.string.app_name)

                    );

                    // A badge's own share message, when set, replaces the default text entirely.
                    shareMessage = (badgeProperty.getShareMessage() != null
                            ? UiSettings.getInstance().getTextProcessor().process(badgeProperty.getShareMessage())
                            : shareMessage);

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // A wildcard MIME type because the intent may carry both text and an image
                    // stream.
                    sharingIntent.setType("*/*");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    Uri badgeUrl = saveBadgeToTemp(badgeProperty);
                    // The image is attached only when saving yields a Uri; otherwise the text is
                    // shared alone.
                    if (badgeUrl != null) {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, badgeUrl);
                    }

                    AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.BADGE_SHARED, new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, UiSettings.getInstance().getTextProcessor().process(getPage().getTitle())));

                    startActivity(sharingIntent);
                }
            }
        });

    }

    @Override
    public void onBadgeCustomized(Bitmap customisedBadge) {
        // BadgeHelper callback: shows the customised bitmap in place of the earned badge image.
        badge.setImageBitmap(customisedBadge);
    }

    /**
     * Raises the "Rate This App" dialog to encourage the user to rate it.
     */
    private void showRateThisApp() {
        // Held in a final local so both dialog listeners can use it after this method returns.
        final Context mContext = getActivity();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean dontRate = prefs.getBoolean(Constants.PREFERENCE_DONT_RATE, false);

        // The user declined earlier, so the prompt never opens again.
        if(dontRate) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(LocalisationHelper.localise("_RATE_DIALOG_TITLE"));
        builder.setMessage(LocalisationHelper.localise("_RATE_DIALOG_MESSAGE"));
        builder.setPositiveButton(LocalisationHelper.localise("_RATE_DIALOG_ACTION"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Context context = mContext.getApplicationContext();
                if (context != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme opens this package's listing in the installed store app.
                    intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                    // A device without a store has nothing to open the link
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(LocalisationHelper.localise("_RATE_DIALOG_DISMISS"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining is permanent: this flag makes showRateThisApp return early on every
                // later call.
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(Constants.PREFERENCE_DONT_RATE, true).commit();

                dialog.dismiss();
            }
        });

        builder.show();
    }
}
