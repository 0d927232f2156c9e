/*
 * Intercepts link taps before the base link handler navigates. Emergency links dial a saved number
 * or prompt for one. Internal links to a quiz page whose badge is already achieved show a
 * completion dialog, handing it the same link with a "skipdialog" query parameter added.
 * Destination links may open feedback or gain a URL scheme. Links not consumed here fall through
 * to the base handler, possibly with a rewritten destination.
 */
package com.garmerex.arc.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.FeedbackHelper;
import com.garmerex.arc.lib.helper.PromptEmergencyNumberDialogFragment;
import com.garmerex.arc.lib.view.EmergencyLinkProperty;
import com.garmerex.arc.pfa.fragment.QuizCompleteDialogFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PetLinkHandler extends LinkHandler
{
    @Override
    public void handleLink(Context context, LinkProperty property)
    {
        if (property instanceof EmergencyLinkProperty)
        {
            handleEmergencyLink(context);
        }
        else if (property instanceof InternalLinkProperty)
        {
            DestinationLinkProperty dest = (DestinationLinkProperty)property;

            Uri uri = Uri.parse(dest.getDestination());

            // Everything after the first '?' is dropped so the lookup matches the bare page URI;
            // "<page>?skipdialog=true" looks up "<page>".
            String destinationWithoutQuery = uri.toString().split("\\?")[0];

            PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(Uri.parse(destinationWithoutQuery));
            
            // Check if it's a quizpage - these need special handling (need to show QuizCompleteDialogFragment)
            // but only when it is not skipped by the dialog
            if (pageDescriptor != null && pageDescriptor.getType().equalsIgnoreCase("quizpage") && !uri.getBooleanQueryParameter("skipdialog", false))
            {
                Uri nonQueryUri = Uri.parse(destinationWithoutQuery);
                // The cast relies on a descriptor of type quizpage building a QuizPage.
                QuizPage quizPage = (QuizPage)UiSettings.getInstance().getViewBuilder().buildPage(nonQueryUri);

                // Make sure we are dealing with an activity here
                if (context instanceof AppCompatActivity && quizPage != null)
                {
                    // Grab relevant badge
                    BadgeProperty badge = BadgeManager.getInstance().getBadgeById(quizPage.getBadgeId());

                    // Check that the quiz has been completed prior to showing the completion fragment
                    if (badge != null && badge.hasAchieved(context))
                    {
                        // Show the complete dialog
                        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();

                        QuizCompleteDialogFragment quizCompleteFragment = new QuizCompleteDialogFragment();

                        // Pass data into fragment
                        Bundle args = new Bundle();
                        args.putSerializable(QuizCompleteDialogFragment.ARGUMENT_BADGE, badge);
                        args.putSerializable(QuizCompleteDialogFragment.QUIZ_TOPIC, UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle()));
                        // Append skipdialog to the end of the link
                        args.putString("uri", uri.buildUpon().appendQueryParameter("skipdialog", "true").build().toString());
                        // The stored "uri" keeps the original query and adds skipdialog=true. If
                        // that link is handled again, it skips this dialog and reaches the
                        // query-stripping branch below.
                        quizCompleteFragment.setArguments(args);

                        // Display the completed dialog
                        quizCompleteFragment.show(fragmentManager, "QuizCompletedDialog");

                        // Returning skips the base handler for this tap. A quiz whose badge is not
                        // achieved, or a non-activity context, instead falls through to the base
                        // handler with the query intact.
                        return;
                    }
                }
            }
            else if (uri.getBooleanQueryParameter("skipdialog", false))
            {
                // Strip the query, including the skipdialog flag, from the link
                dest.setDestination(destinationWithoutQuery);
            }

        }
        else if (property instanceof DestinationLinkProperty)
        {
            DestinationLinkProperty dest = (DestinationLinkProperty)property;

            // A destination containing the feedback marker opens feedback and never reaches the
            // base handler.
            if (dest.getDestination() != null && dest.getDestination().contains("zendesk_app_feedback"))
            {
                FeedbackHelper.launchFeedbackOrMessage(context);

                return;
            }
            else if (dest.getDestination() != null && dest.getDestination().startsWith("www."))
            {
                dest.setDestination("http://" + dest.getDestination());
            }
        }

        // Reached by every link not consumed above, including emergency links after they have been
        // handled.
        super.handleLink(context, property);
    }

    private void handleEmergencyLink(Context context)
    {
        String telNumber = getEmergencyNumber(context);
        if (TextUtils.isEmpty(telNumber))
        {
            PromptEmergencyNumberDialogFragment dialogFragment = PromptEmergencyNumberDialogFragment.getInstance();
            // Casting to AppCompatActivity means this path needs an activity context; the prompt
            // appears when no number is saved.
            dialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), Constants.TAG_PROMPT_EMERGENCY_DIALOG);
        }
        else
        {
            try
            {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // Surrounding whitespace and inner spaces are removed, so " 01 23 " becomes
                // "tel:0123".
                callIntent.setData(Uri.parse("tel:" + telNumber.trim().replace(" ", "")));
                context.startActivity(callIntent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failed start, such as no app handling the tel: URI, is logged and recorded
                // rather than thrown.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Returns an empty string when no number is saved, which handleEmergencyLink treats as the
     * prompt case.
     */
    public static String getEmergencyNumber(Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        return sp.getString(Constants.PREFERENCE_EMERGENCY_NUMBER, "");
    }
}
