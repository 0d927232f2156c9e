/*
 * Shows a full-width card at the top of a two-column quiz grid: an introductory card until the
 * user dismisses it or earns a badge, then a progress card built from the grid's quiz badge ids. A
 * private shared-preferences flag, "quiz_card_closed", decides which card onActivityCreated adds,
 * and it persists across launches. Both cards are placed by rewriting the page grid's children,
 * rebinding the adapter and installing a span lookup that widens position 0. The fragment listens
 * on the event bus from onActivityCreated until onDestroy, so a BadgeAchievedEvent posted by the
 * win screen swaps the cards while the list is open.
 */
package com.garmerex.arc.pfa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garmerex.arc.lib.event.BadgeAchievedEvent;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.view.Card;
import com.garmerex.arc.view.QuizProgressItem;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This Fragment carries out the special features for a Quiz listing page. Specifically, it is responsible for automatically displaying the 'first quiz' Card and changing to the
 * progress Card when the first quiz is first completed.
 *
 */
public class QuizListFragment extends StormFragment {
	/**
	 * Built by addProgressCard from the grid's badge ids; its id "quiz_progress" lets a later pass
	 * recognise it at the top of the grid.
	 */
	private QuizProgressItem progressItem;
	/**
	 * Set when the introductory card is added; onBadgeAchieved tests it to decide whether a swap
	 * to the progress card is still due.
	 */
	private Card quizCard;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registration pairs with the unregister in onDestroy; badge events posted while
		// unregistered never reach onBadgeAchieved.
		BusHelper.getInstance().register(this);

		if(!getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("quiz_card_closed", false)) {
			addQuizCard();
		}
		else {
			addProgressCard();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		BusHelper.getInstance().unregister(this);
	}

	/**
	 * Add quiz progress card
	 */
	private void addProgressCard() {
		ArrayList<String> quizzes = new ArrayList<String>();

		// Collects the badge id of each QuizGridItem in grid order; other children, such as a card
		// already at the top, are skipped.
		for(Model quizItem : ((GridPage)getPage()).getGrid().getChildren()) {
			if(quizItem instanceof QuizGridItem) {
				quizzes.add(((QuizGridItem)quizItem).getBadgeId());
			}
		}

		progressItem = new QuizProgressItem();
		progressItem.setId("quiz_progress");
		progressItem.setQuizzes(quizzes);

		// The cast through Object reinterprets the Model list as ListItems so getId is reachable;
		// the copy, not the original list, is written back below.
		ArrayList<ListItem> children = new ArrayList<ListItem>((Collection<ListItem>)(Object)((GridPage)getPage()).getGrid().getChildren());
		// Inserts the card at position 0 unless the first child is already a QuizProgressItem with
		// id "quiz_progress", so repeated calls do not stack duplicates.
		if(children.get(0) == null || !(children.get(0) instanceof QuizProgressItem) || (children.get(0) instanceof QuizProgressItem && !children.get(0).getId().equals("quiz_progress"))) {
			children.add(0, progressItem);
		}

		((GridPage)getPage()).getGrid().setChildren((ArrayList<Model>)(Object)children);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		// Two columns with position 0 taking both: the card fills the first row, and quizzes at
		// positions 1 and 2 share the next row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (position == 0 ? 2 : 1);
			}
		});

		getAdapter().setItems(((GridPage)getPage()).getGrid().getChildren());
		getRecyclerView().setAdapter(getAdapter());
		getRecyclerView().setLayoutManager(layoutManager);

		getAdapter().notifyDataSetChanged();
	}

	/**
	 * Add first quiz card
	 */
	private void addQuizCard() {
		quizCard = new Card();
		quizCard.setId("quiz_card");
		quizCard.setTitle(LocalisationHelper.localise("_QUIZ_FIRST_TITLE"));
		quizCard.setMessage(LocalisationHelper.localise("_QUIZ_FIRST_MESSAGE"));
		quizCard.setPositiveActionText(LocalisationHelper.localise("_QUIZ_FIRST_ACTION"));
		quizCard.setOnPositiveActionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Position 1 is the first entry after the card at 0, so this opens the first
					// quiz; if that holder is not bound, the exception is printed and dismissal
					// still goes ahead.
					getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				// Save card removed state for next time
				getActivity().getSharedPreferences(view.getContext().getPackageName(), Context.MODE_PRIVATE)
						.edit().putBoolean("quiz_card_closed", true).apply();

				((GridPage)getPage()).getGrid().getChildren().remove(quizCard);

				// Rebinds the adapter so the removed card is not shown before addProgressCard
				// rebuilds the list.
				getAdapter().setItems(((GridPage)getPage()).getGrid().getChildren());
				getRecyclerView().setAdapter(getAdapter());
				getRecyclerView().getAdapter().notifyDataSetChanged();

				addProgressCard();

				AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.QUIZ_FIRST);
			}
		});

		ArrayList<ListItem> children = new ArrayList<ListItem>((Collection<ListItem>)(Object)((GridPage)getPage()).getGrid().getChildren());
		// An existing "quiz_card" Card at position 0 is replaced rather than duplicated; any other
		// first child is pushed down to position 1.
		if(children.get(0) == null || !(children.get(0) instanceof Card) || (children.get(0) instanceof Card && !children.get(0).getId().equals("quiz_card"))) {
			children.add(0, quizCard);
		}
		else {
			children.set(0, quizCard);
		}

		((GridPage)getPage()).getGrid().setChildren((ArrayList<Model>)(Object)children);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (position == 0 ? 2 : 1);
			}
		});

		getAdapter().setItems(((GridPage)getPage()).getGrid().getChildren());
		getRecyclerView().setLayoutManager(layoutManager);
		getRecyclerView().setAdapter(getAdapter());
		getRecyclerView().getAdapter().notifyDataSetChanged();
	}

	@Subscribe
	public void onBadgeAchieved(BadgeAchievedEvent event) {
		// Same transition as the card's action button, triggered by earning a badge while the
		// introductory card is still referenced.
		if(quizCard != null) {
			// Save card removed state for next time
			getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("quiz_card_closed", true).apply();

			((GridPage)getPage()).getGrid().getChildren().remove(quizCard);
			getAdapter().setItems(((GridPage)getPage()).getGrid().getChildren());

			addProgressCard();

			// Cleared so later badge events take the refresh branch instead of repeating the swap.
			quizCard = null;
		}
		else {
			// The progress card is already present; refreshing lets it redraw with the new badge.
			getAdapter().notifyDataSetChanged();
		}
	}
}
