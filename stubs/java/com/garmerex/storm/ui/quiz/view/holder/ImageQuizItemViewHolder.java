/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of an
 * image selection question.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.ImageView;

/**
 * Each option is its image above its caption, tapped as a text option is.
 */
public class ImageQuizItemViewHolder extends TextQuizItemViewHolder
{
	public ImageQuizItemViewHolder(LinearLayout view)
	{
		super(view);
	}

	@Override
	protected View createOption(TextQuizItem model, int index)
	{
		LinearLayout view = new LinearLayout(answer.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		int size = (int)(96 * answer.getResources().getDisplayMetrics().density);
		ImageView image = new ImageView(answer.getContext());
		image.populate(((ImageQuizItem)model).getImages().get(index));
		view.addView(image, new LinearLayout.LayoutParams(size, size));
		view.addView(super.createOption(model, index));

		return view;
	}

	public static class Factory extends TextQuizItemViewHolder.Factory
	{
		@Override
		public ImageQuizItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new ImageQuizItemViewHolder(createView(parent));
		}
	}
}
