package com.garmerex.arc.pfa.storm;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.SpotlightListItem;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;

/**
 * Maps Storm page, link and quiz events to analytics. It remembers the internal name of the last
 * opened page so spotlight taps can be attributed to it.
 */
public class PetAnalyticsHook extends QuizEventHook {
    /**
     * Set on every page open and never cleared on close. It is null before any page opens or when
     * the page has no name.
     */
    private String currentInternalNameForPage = null;

    @Override
    public void onViewLinkedClicked(View view, Model model, LinkProperty property) {
        super.onViewLinkedClicked(view, model, property);

        // Log topic interaction for analytics - it could be a StandardListItem
        if (model instanceof StandardListItem) {
            StandardListItem listItem = (StandardListItem) model;
            TextProperty titleTextProperty = listItem.getTitle();
            // The cast assumes the text processor returns a String.
            String itemTitle = (String) UiSettings.getInstance().getTextProcessor().process(titleTextProperty);
            logTopicInteractionForAnalytics(itemTitle);
        }

        // Log spotlight interaction for analytics - it could be a spotlight model
        if (model instanceof SpotlightListItem && property instanceof DestinationLinkProperty) {
            DestinationLinkProperty destination = (DestinationLinkProperty) property;
            logSpotlightInteractionForAnalytics(destination.getDestination());
        }

        // Log 'share' event
        if (property instanceof ShareLinkProperty) {
            AnalyticsHelper.sendEvent("app_share");
        }
    }

    @Override
    public void onViewClicked(View view, Model model) {
        super.onViewClicked(view, model);
    }

    @Override
    public void onPageOpened(Context context, Fragment fragment, Page page) {
        super.onPageOpened(context, fragment, page);

        // Trimmed so names with surrounding whitespace still match the cases below.
        currentInternalNameForPage = page.getName() != null ? page.getName().trim() : null;

        // The guard is needed because a switch on a null String throws NullPointerException.
        // Unmatched names send nothing.
        if (currentInternalNameForPage != null && !currentInternalNameForPage.isEmpty()) {
            // Log analytic event depending on the page internal name
            switch (currentInternalNameForPage) {
                case "_disclaimer":
                    AnalyticsHelper.sendPage("onboarding - disclaimer");
                    break;
                case "_info":
                    AnalyticsHelper.sendPage("info tab");
                    break;
                case "_prepare_topic":
                case "_emergency_topic":
                case "_learn_topic":
                    // The title is resolved only for topic pages, which need it in the page name.
                    String currentPageTitle = (String) UiSettings.getInstance().getTextProcessor().process(page.getTitle());
                    logTopicViewForAnalytics(currentInternalNameForPage, currentPageTitle);
                    break;
                // These labels must match those in logFAQScreenViewForAnalytics, or the page is
                // silently not logged.
                case "_faqs_general":
                case "_faqs_pets":
                case "_faqs_quizzes":
                case "_faqs_learn":
                case "_faqs_emergency":
                case "_faqs_red_cross":
                case "_faqs_prepare":
                    logFAQScreenViewForAnalytics(currentInternalNameForPage);
                    break;
            }
        }
    }

    @Override
    public void onPageClosed(Context context, Fragment fragment, Page page) {
        super.onPageClosed(context, fragment, page);
    }

    @Override
    public void onQuizStarted(Context context, QuizPage quizPage) {
        super.onQuizStarted(context, quizPage);

        // Log quiz topic
        if (quizPage.getTitle() != null) {
            String quizTopic = (String) UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent("quiz_started", new Pair<>("quiz_topic", quizTopic));
        }
    }

    @Override
    public void onQuizLost(Context context, QuizPage quizPage, boolean[] bits) {
        super.onQuizLost(context, quizPage, bits);

        // Log quiz topic and result
        if (quizPage.getTitle() != null) {
            // The answer bits are ignored; only the outcome "Lose" is sent.
            String quizTopic = (String) UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent(
                    "quiz_completed",
                    new Pair<>("quiz_topic", quizTopic),
                    new Pair<>("outcome", "Lose"));
        }
    }

    @Override
    public void onQuizWon(Context context, QuizPage quizPage) {
        super.onQuizWon(context, quizPage);

        // Log quiz topic and result
        if (quizPage.getTitle() != null) {
            String quizTopic = (String) UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent(
                    "quiz_completed",
                    new Pair<>("quiz_topic", quizTopic),
                    new Pair<>("outcome", "Win"));
        }
    }

    private void logTopicViewForAnalytics(String internalName, String topic) {
        switch (internalName) {
            case "_prepare_topic":
                // For example, a topic titled "Choking" is sent as "prepare topic - Choking".
                AnalyticsHelper.sendPage("prepare topic - {KEY}".replace("{KEY}", topic));
                break;
            case "_emergency_topic":
                AnalyticsHelper.sendPage("emergency topic - {KEY}".replace("{KEY}", topic));
                break;
            case "_learn_topic":
                AnalyticsHelper.sendPage("learn topic - {KEY}".replace("{KEY}", topic));
                break;
        }
    }

    private void logFAQScreenViewForAnalytics(String internalName) {
        switch (internalName) {
            case "_faqs_general":
                AnalyticsHelper.sendPage("info - general faqs");
                break;
            case "_faqs_pets":
                AnalyticsHelper.sendPage("info - pets faqs");
                break;
            case "_faqs_quizzes":
                AnalyticsHelper.sendPage("info - quizzes faqs");
                break;
            case "_faqs_learn":
                AnalyticsHelper.sendPage("info - learn faqs");
                break;
            case "_faqs_emergency":
                AnalyticsHelper.sendPage("info - emergency faqs");
                break;
            case "_faqs_red_cross":
                AnalyticsHelper.sendPage("info - red cross faqs");
                break;
            case "_faqs_prepare":
                AnalyticsHelper.sendPage("info - prepare faqs");
                break;
        }
    }

    private void logSpotlightInteractionForAnalytics(String linkedPage) {
        // Being on the Info page takes precedence over the current tab index.
        if (currentInternalNameForPage != null && currentInternalNameForPage.equals("_info")) {
            // In Info tab
            AnalyticsHelper.sendEvent("info_spotlight_opened", new Pair<>("link", linkedPage));
        } else {
            // Tab indices other than 0 and 1 send no spotlight event.
            switch (AnalyticsHelper.currentTabIndex) {
                // Learn tab
                case 0:
                    AnalyticsHelper.sendEvent("learn_spotlight_opened", new Pair<>("link", linkedPage));
                    break;

                // Prepare tab
                case 1:
                    AnalyticsHelper.sendEvent("prepare_spotlight_opened", new Pair<>("link", linkedPage));
                    break;
                default:
                    break;
            }
        }
    }

    private void logTopicInteractionForAnalytics(String itemTitle) {
        // Only logged on the learn tab
        if (AnalyticsHelper.currentTabIndex == 0) {
            // The parameter key reuses the event name.
            AnalyticsHelper.sendEvent("learn_first_aid", new Pair<>("learn_first_aid", itemTitle));
        }
    }
}
