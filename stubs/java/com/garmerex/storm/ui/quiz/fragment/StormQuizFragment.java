/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: takes the quiz of a
 * quiz page.
 */
package com.garmerex.storm.ui.quiz.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.pfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.Button;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * The page is the one named by the "stormui.uri" argument. Its questions show one at a time (id
 * quiz_question), each through its resolver's holder factory, with a next button (id quiz_next)
 * that finishes the quiz on the last one. All answered right, the page's badge is achieved and
 * storm://pages/quiz_win replaces this fragment, given the page's uri as its
 * {@link StormQuizWinFragment#ARGUMENT_QUIZ_URI} argument; otherwise a message shows and the button
 * starts again. The event hooks hear of the start, the win and the loss.
 */
public class StormQuizFragment extends Fragment
{
	protected QuizPage page;
	/**
	 * The index of the question showing, -1 once the quiz is lost
	 */
	protected int index;
	protected ScrollView question;
	protected Button next;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout view = new LinearLayout(inflater.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		question = new ScrollView(inflater.getContext());
		question.setId(R.id.quiz_question);
		view.addView(question, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		next = new Button(inflater.getContext());
		next.setId(R.id.quiz_next);
		next.setOnClickListener(v -> onNextClick());
		view.addView(next);

		start();

		return view;
	}

	/**
	 * Builds the page anew, so with no answers, and shows its first question
	 */
	protected void start()
	{
		page = (QuizPage)UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(requireArguments().getString(IntentFactory.EXTRA_URI)));
		showQuestion(0);

		for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
		{
			hook.onQuizStarted(requireActivity(), page);
		}
	}

	protected void showQuestion(int index)
	{
		this.index = index;
		QuizItem item = page.getQuestions().get(index);

		try
		{
			Class<? extends ViewHolderFactory> factory = UiSettings.getInstance().getViewResolvers().get(item.getClassName()).resolveViewHolder();
			ViewHolder holder = factory.newInstance().createViewHolder(question);
			holder.populateView(item);
			question.removeAllViews();
			question.addView(holder.itemView);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}

		next.setText(LocalisationHelper.localise(index < page.getQuestions().size() - 1 ? "_QUIZ_BUTTON_NEXT" : "_QUIZ_BUTTON_FINISH"));
	}

	protected void onNextClick()
	{
		if (index < 0)
		{
			start();
		}
		else if (index < page.getQuestions().size() - 1)
		{
			showQuestion(index + 1);
		}
		else
		{
			finish();
		}
	}

	/**
	 * Checks every answer
	 */
	protected void finish()
	{
		boolean[] bits = new boolean[page.getQuestions().size()];
		boolean won = true;
		for (int number = 0; number < bits.length; number++)
		{
			bits[number] = page.getQuestions().get(number).isCorrect();
			won &= bits[number];
		}

		if (won)
		{
			BadgeManager.getInstance().getBadgeById(page.getBadgeId()).setAchieved(requireActivity());

			for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
			{
				hook.onQuizWon(requireActivity(), page);
			}

			FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse("storm://pages/quiz_win"));
			intent.getArguments().putString(StormQuizWinFragment.ARGUMENT_QUIZ_URI, requireArguments().getString(IntentFactory.EXTRA_URI));
			getParentFragmentManager().beginTransaction().replace(getId(), intent.getFragment(), intent.getArguments()).commit();
		}
		else
		{
			for (QuizEventHook hook : UiSettings.getInstance().getEventHooks())
			{
				hook.onQuizLost(requireActivity(), page, bits);
			}

			index = -1;
			TextView message = new TextView(question.getContext());
			int padding = (int)(16 * question.getResources().getDisplayMetrics().density);
			message.setPadding(padding, padding, padding, padding);
			message.setText(LocalisationHelper.localise("_QUIZ_LOSE_MESSAGE"));
			question.removeAllViews();
			question.addView(message);
			next.setText(LocalisationHelper.localise("_QUIZ_BUTTON_AGAIN"));
		}
	}
}
