/*
 * Turns Storm UI events (link clicks, page openings and quiz results) into analytics calls,
 * calling the QuizEventHook implementation first in every override. onPageOpened stores the
 * trimmed page name in currentInternalNameForPage. Later spotlight clicks read that name to tell
 * whether they happened on the info page. Page names are matched against AnalyticsHelper's
 * internal page names to choose a screen view, and topic pages put their displayed title into the
 * screen name. Spotlight and topic click events also read the shared static
 * AnalyticsHelper.currentTabIndex, where 0 and 1 are labelled learn and prepare in the code's
 * comments.
 */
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

public class PetAnalyticsHook extends QuizEventHook {
    /**
     * Null until the first page opens. It is overwritten on every onPageOpened and never cleared
     * in onPageClosed, so it holds the most recently opened page.
     */
    private String currentInternalNameForPage = null;

    /**
     * The three checks are independent, so one click can log several events. For example, a share
     * link on a StandardListItem while on tab 0 logs both a topic interaction and APP_SHARE.
     */
    @Override
    public void onViewLinkedClicked(View view, Model model, LinkProperty property) {
        super.onViewLinkedClicked(view, model, property);

        // Log topic interaction for analytics - it could be a StandardListItem
        if (model instanceof StandardListItem) {
            StandardListItem listItem = (StandardListItem) model;
            TextProperty titleTextProperty = listItem.getTitle();
            // The title goes through the text processor, so analytics receives the displayed text
            // rather than the raw TextProperty.
            String itemTitle = UiSettings.getInstance().getTextProcessor().process(titleTextProperty);
            logTopicInteractionForAnalytics(itemTitle);
        }

        // Log spotlight interaction for analytics - it could be a spotlight model
        if (model instanceof SpotlightListItem && property instanceof DestinationLinkProperty) {
            DestinationLinkProperty destination = (DestinationLinkProperty) property;
            logSpotlightInteractionForAnalytics(destination.getDestination());
        }

        // Log 'share' event
        if (property instanceof ShareLinkProperty) {
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.APP_SHARE);
        }
    }

    /**
     * This override adds no behaviour beyond the superclass.
     */
    @Override
    public void onViewClicked(View view, Model model) {
        super.onViewClicked(view, model);
    }

    @Override
    public void onPageOpened(Context context, Fragment fragment, Page page) {
        super.onPageOpened(context, fragment, page);

        // Trimming lets names with surrounding whitespace still match the constants. A null name
        // stays null and is guarded below, because a switch on a null String throws
        // NullPointerException.
        currentInternalNameForPage = page.getName() != null ? page.getName().trim() : null;

        if (currentInternalNameForPage != null && !currentInternalNameForPage.isEmpty()) {
            // Log analytic event depending on the page internal name
            switch (currentInternalNameForPage) {
                case AnalyticsHelper.InternalStormPageNames.DISCLAIMER:
                    AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.ONBOARDING_DISCLAIMER);
                    break;
                case AnalyticsHelper.InternalStormPageNames.INFO:
                    AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.INFO_TAB);
                    break;
                // The three topic pages fall through to one branch. It resolves the page's
                // displayed title and lets logTopicViewForAnalytics pick the screen name.
                case AnalyticsHelper.InternalStormPageNames.PREPARE_TOPIC:
                case AnalyticsHelper.InternalStormPageNames.EMERGENCY_TOPIC:
                case AnalyticsHelper.InternalStormPageNames.LEARN_TOPIC:
                    String currentPageTitle = UiSettings.getInstance().getTextProcessor().process(page.getTitle());
                    logTopicViewForAnalytics(currentInternalNameForPage, currentPageTitle);
                    break;
                // The FAQ pages share one branch, and page names matching no case send nothing.
                case AnalyticsHelper.InternalStormPageNames.GENERAL_FAQS:
                case AnalyticsHelper.InternalStormPageNames.PETS_FAQS:
                case AnalyticsHelper.InternalStormPageNames.QUIZZES_FAQS:
                case AnalyticsHelper.InternalStormPageNames.LEARN_FAQS:
                case AnalyticsHelper.InternalStormPageNames.EMERGENCY_FAQS:
                case AnalyticsHelper.InternalStormPageNames.RED_CROSS_FAQS:
                case AnalyticsHelper.InternalStormPageNames.PREPARE_FAQS:
                    logFAQScreenViewForAnalytics(currentInternalNameForPage);
                    break;
            }
        }
    }

    /**
     * This override adds no behaviour beyond the superclass.
     */
    @Override
    public void onPageClosed(Context context, Fragment fragment, Page page) {
        super.onPageClosed(context, fragment, page);
    }

    /**
     * A quiz with a null title logs nothing. The same guard applies to the completion events
     * below.
     */
    @Override
    public void onQuizStarted(Context context, QuizPage quizPage) {
        super.onQuizStarted(context, quizPage);

        // Log quiz topic
        if (quizPage.getTitle() != null) {
            String quizTopic = UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.QUIZ_STARTED, new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, quizTopic));
        }
    }

    /**
     * Winning and losing both send QUIZ_COMPLETED with the topic and differ only in the OUTCOME
     * value.
     */
    @Override
    public void onQuizLost(Context context, QuizPage quizPage, boolean[] bits) {
        super.onQuizLost(context, quizPage, bits);

        // Log quiz topic and result
        if (quizPage.getTitle() != null) {
            String quizTopic = UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent(
                    AnalyticsHelper.EventNames.QUIZ_COMPLETED,
                    new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, quizTopic),
                    new Pair<>(AnalyticsHelper.EventParamNames.OUTCOME, AnalyticsHelper.EventParamValues.QUIZ_LOSE));
        }
    }

    @Override
    public void onQuizWon(Context context, QuizPage quizPage) {
        super.onQuizWon(context, quizPage);

        // Log quiz topic and result
        if (quizPage.getTitle() != null) {
            String quizTopic = UiSettings.getInstance().getTextProcessor().process(quizPage.getTitle());
            AnalyticsHelper.sendEvent(
                    AnalyticsHelper.EventNames.QUIZ_COMPLETED,
                    new Pair<>(AnalyticsHelper.EventParamNames.TOPIC, quizTopic),
                    new Pair<>(AnalyticsHelper.EventParamNames.OUTCOME, AnalyticsHelper.EventParamValues.QUIZ_WIN));
        }
    }

    /**
     * Every "{KEY}" in the chosen screen name template is replaced with the topic. For example, a
     * topic titled Fire puts "Fire" wherever "{KEY}" appeared. Only the three topic names reach
     * this method, because onPageOpened filters them first.
     */
    private void logTopicViewForAnalytics(String internalName, String topic) {
        switch (internalName) {
            case AnalyticsHelper.InternalStormPageNames.PREPARE_TOPIC:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.PREPARE_TOPIC.replace("{KEY}", topic));
                break;
            case AnalyticsHelper.InternalStormPageNames.EMERGENCY_TOPIC:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.EMERGENCY_TOPIC.replace("{KEY}", topic));
                break;
            case AnalyticsHelper.InternalStormPageNames.LEARN_TOPIC:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.LEARN_TOPIC.replace("{KEY}", topic));
                break;
        }
    }

    /**
     * Each FAQ page name maps to exactly one screen view. The caller only passes names listed
     * here.
     */
    private void logFAQScreenViewForAnalytics(String internalName) {
        switch (internalName) {
            case AnalyticsHelper.InternalStormPageNames.GENERAL_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_GENERAL);
                break;
            case AnalyticsHelper.InternalStormPageNames.PETS_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_PETS);
                break;
            case AnalyticsHelper.InternalStormPageNames.QUIZZES_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_QUIZZES);
                break;
            case AnalyticsHelper.InternalStormPageNames.LEARN_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_LEARN);
                break;
            case AnalyticsHelper.InternalStormPageNames.EMERGENCY_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_EMERGENCY);
                break;
            case AnalyticsHelper.InternalStormPageNames.RED_CROSS_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_RED_CROSS);
                break;
            case AnalyticsHelper.InternalStormPageNames.PREPARE_FAQS:
                AnalyticsHelper.sendPage(AnalyticsHelper.ScreenViewNames.FAQ_PREPARE);
                break;
        }
    }

    /**
     * The info page check comes first, so a spotlight opened there is logged as an info event
     * whatever the tab index is. Otherwise index 0 and index 1 choose the learn or prepare event,
     * and any other index logs nothing.
     */
    private void logSpotlightInteractionForAnalytics(String linkedPage) {
        if (currentInternalNameForPage != null && currentInternalNameForPage.equals(AnalyticsHelper.InternalStormPageNames.INFO)) {
            // In Info tab
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.INFO_SPOTLIGHT_OPENED, new Pair<>(AnalyticsHelper.EventParamNames.LINK, linkedPage));
        } else {
            switch (AnalyticsHelper.currentTabIndex) {
                // Learn tab
                case 0:
                    AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.LEARN_SPOTLIGHT_OPENED, new Pair<>(AnalyticsHelper.EventParamNames.LINK, linkedPage));
                    break;

                // Prepare tab
                case 1:
                    AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.PREPARE_SPOTLIGHT_OPENED, new Pair<>(AnalyticsHelper.EventParamNames.LINK, linkedPage));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The displayed item title is sent as the LEARN_FIRST_AID parameter, and it is only sent while
     * currentTabIndex is 0.
     */
    private void logTopicInteractionForAnalytics(String itemTitle) {
        // Only logged on the learn tab
        if (AnalyticsHelper.currentTabIndex == 0) {
            AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.LEARN_FIRST_AID, new Pair<>(AnalyticsHelper.EventParamNames.LEARN_FIRST_AID, itemTitle));
        }
    }
}
