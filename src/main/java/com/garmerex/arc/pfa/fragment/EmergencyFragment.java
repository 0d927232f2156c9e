/*
 * A Storm list page that can put a vet card at the top of its list, prompting for an emergency
 * number. The card is added only when the user has neither saved a number nor dismissed it. The
 * positive button opens the emergency-number dialog. The negative button records the dismissal and
 * removes the card. Across recreation the card is restored from saved state, and its click
 * listeners are attached again.
 */
package com.garmerex.arc.pfa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.EmergencyNumberDialogFragment;
import com.garmerex.arc.lib.util.PetLinkHandler;
import com.garmerex.arc.view.Card;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.page.ListPage;

import java.util.ArrayList;
import java.util.List;

public class EmergencyFragment extends StormFragment {

    /**
     * Stays null whenever the card was not added, and both onSaveInstanceState and
     * setCardListeners skip work in that case.
     */
    private Card vetCard;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            addCards();
        } else {
            // If nothing was saved under "vet", this is null and setCardListeners does nothing.
            vetCard = (Card) savedInstanceState.get("vet");
            setCardListeners();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (vetCard != null) {
            outState.putSerializable("vet", vetCard);

        }
        super.onSaveInstanceState(outState);
    }

    private void addCards() {
        boolean dismissed = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(Constants.PREFERENCE_DISMISSED_VET_CARD, false);
        String emergencyNumber = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString(Constants.PREFERENCE_EMERGENCY_NUMBER, "");
        // A missing number defaults to "", so an unset preference counts as empty and the card is
        // shown.
        if (!dismissed && TextUtils.isEmpty(emergencyNumber)) {
            vetCard = new Card();
            vetCard.setId("vet_card");
            vetCard.setTitle(LocalisationHelper.localise("_EMERGENCY_TITLE"));
            vetCard.setMessage(LocalisationHelper.localise("_EMERGENCY_MESSAGE"));
            vetCard.setPositiveActionText(LocalisationHelper.localise("_EMERGENCY_ACTION"));
            vetCard.setNegativeActionText(LocalisationHelper.localise("_EMERGENCY_NEGATIVE_ACTION"));
            setCardListeners();

            // Works on a copy of the page's children, then stores it back with setChildren.
            List<ListItem> listItems = new ArrayList<>(((ListPage) getPage()).getChildren());
            // The card is inserted unless the first item is already a Card whose ID is "vet_card".
            // This stops a second card being added when addCards runs again.
            if (listItems.isEmpty() || listItems.get(0) == null || !(listItems.get(0) instanceof Card) || (listItems.get(0) instanceof Card && !listItems.get(0).getId().equals("vet_card"))) {
                listItems.add(0, vetCard);
            }
            ((ListPage) getPage()).setChildren(listItems);
            getAdapter().setItems(((ListPage) getPage()).getChildren());
            getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Listeners are set separately from card creation so they can be attached again to a card
     * restored from saved state.
     */
    public void setCardListeners() {
        if (vetCard != null) {
            vetCard.setOnPositiveActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // The dialog receives the current emergency number and the card itself.
                        // The analytics event below is sent even when there is no activity to show
                        // it.
                        EmergencyNumberDialogFragment.getInstance(PetLinkHandler.getEmergencyNumber(getContext()), vetCard)
                                .show(getActivity().getSupportFragmentManager(),
                                        Constants.TAG_EMERGENCY_DIALOG);
                    }
                    AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.VET_PHONE_ADDED);
                }
            });
            vetCard.setOnNegativeActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Persisting the flag makes addCards skip the card on every later first
                    // creation of this fragment.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(Constants.PREFERENCE_DISMISSED_VET_CARD, true).apply();
                    ((ListPage) getPage()).getChildren().remove(vetCard);
                    getAdapter().setItems(getPage().getChildren());
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
                    getRecyclerView().setAdapter(getAdapter());
                    // The refresh is posted to the main looper, so it runs after the current click
                    // has been handled.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                    // Vet flow dismissed
                    AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.VET_PHONE_DISMISSED);
                }
            });
        }
    }
}
