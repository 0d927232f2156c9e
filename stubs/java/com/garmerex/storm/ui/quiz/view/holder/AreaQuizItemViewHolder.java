/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of an
 * area selection question.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.arc.pfa.R;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * The image (id quiz_area), stretched over the answer's width and 240dp high; lifting a finger off
 * it selects that point, as fractions of its width and height.
 */
public class AreaQuizItemViewHolder extends QuizItemViewHolder<AreaQuizItem>
{
	public AreaQuizItemViewHolder(LinearLayout view)
	{
		super(view);
	}

	@Override
	public void populateView(final AreaQuizItem model)
	{
		super.populateView(model);

		ImageView image = new ImageView(answer.getContext());
		image.setId(R.id.quiz_area);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.populate(model.getImage());
		image.setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				model.select(event.getX() / view.getWidth(), event.getY() / view.getHeight());
				view.performClick();
			}

			return true;
		});

		answer.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(240 * answer.getResources().getDisplayMetrics().density)));
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public AreaQuizItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new AreaQuizItemViewHolder(createView(parent));
		}
	}
}
