/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a
 * slider question.
 */
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garmerex.arc.pfa.R;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * The image, the slider (a SeekBar, id quiz_slider) and the value it stands at.
 */
public class SliderQuizItemViewHolder extends QuizItemViewHolder<SliderQuizItem>
{
	public SliderQuizItemViewHolder(LinearLayout view)
	{
		super(view);
	}

	@Override
	public void populateView(final SliderQuizItem model)
	{
		super.populateView(model);

		ImageView image = new ImageView(answer.getContext());
		image.setAdjustViewBounds(true);
		image.populate(model.getImage());
		final TextView value = new TextView(answer.getContext());
		SeekBar slider = new SeekBar(answer.getContext());
		slider.setId(R.id.quiz_slider);
		slider.setMax(model.getMaxValue());
		slider.setMin(model.getMinValue());
		slider.setProgress(model.getInitialPosition());
		model.setValue(slider.getProgress());
		value.setText(String.valueOf(slider.getProgress()));
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				model.setValue(progress);
				value.setText(String.valueOf(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});

		answer.addView(image);
		answer.addView(slider);
		answer.addView(value);
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public SliderQuizItemViewHolder createViewHolder(ViewGroup parent)
		{
			return new SliderQuizItemViewHolder(createView(parent));
		}
	}
}
