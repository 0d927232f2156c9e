/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a quiz
 * question, its views built in code.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.arc.pfa.R;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;

/**
 * The question's title and hint, then its answer views, which each question's holder adds to
 * {@link #answer} (id quiz_answer).
 */
public abstract class QuizItemViewHolder<T extends QuizItem> extends ViewHolder<T>
{
	/**
	 * The colour behind a selected option
	 */
	protected static final int SELECTED = 0x662196F3;

	protected TextView title;
	protected TextView hint;
	protected LinearLayout answer;

	public QuizItemViewHolder(LinearLayout view)
	{
		super(view);

		title = new TextView(view.getContext());
		title.setTypeface(Typeface.DEFAULT_BOLD);
		hint = new TextView(view.getContext());
		answer = new LinearLayout(view.getContext());
		answer.setId(R.id.quiz_answer);
		answer.setOrientation(LinearLayout.VERTICAL);

		view.addView(title);
		view.addView(hint);
		view.addView(answer);
	}

	@Override
	public void populateView(T model)
	{
		title.populate(model.getTitle());
		hint.populate(model.getHint());
		answer.removeAllViews();
	}

	/**
	 * @return The column a question's holder is built on
	 */
	protected static LinearLayout createView(ViewGroup parent)
	{
		LinearLayout view = new LinearLayout(parent.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		int padding = (int)(16 * parent.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);

		return view;
	}
}
