/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a text
 * selection question.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * One answer view an option, in order; a tap selects the option or unselects it.
 */
public class TextQuizItemViewHolder extends QuizItemViewHolder<TextQuizItem>
{
	public TextQuizItemViewHolder(LinearLayout view)
	{
		super(view);
	}

	@Override
	public void populateView(final TextQuizItem model)
	{
		super.populateView(model);

		for (int index = 0; index < model.getOptions().size(); index++)
		{
			final int option = index;
			View view = createOption(model, index);
			view.setOnClickListener(v -> {
				v.setSelected(model.toggle(option));
				v.setBackgroundColor(v.isSelected() ? SELECTED : Color.TRANSPARENT);
			});
			answer.addView(view);
		}
	}

	/**
	 * @return The view of the option at the index
	 */
	protected View createOption(TextQuizItem model, int index)
	{
		TextView view = new TextView(answer.getContext());
		int padding = (int)(12 * answer.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.populate(model.getOptions().get(index));

		return view;
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public TextQuizItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new TextQuizItemViewHolder(createView(parent));
		}
	}
}
