/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a
 * quiz's collection cell.
 */
package com.garmerex.storm.ui.quiz.view.holder.list;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;

/**
 * Shown as a grid's cell is.
 */
public class QuizCollectionItemViewHolder extends QuizGridItemViewHolder
{
	public QuizCollectionItemViewHolder(LinearLayout view)
	{
		super(view);
	}

	public static class Factory extends QuizGridItemViewHolder.Factory
	{
		@Override
		public QuizCollectionItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new QuizCollectionItemViewHolder(createView(parent));
		}
	}
}
