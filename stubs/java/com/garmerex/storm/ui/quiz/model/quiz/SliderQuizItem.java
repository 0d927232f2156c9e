/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a slider question
 * ("ImageSliderSelectionQuestion").
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * An image and a slider from minValue to maxValue, starting at initialPosition; right when the
 * slider stands at "answer".
 */
@Getter
public class SliderQuizItem extends QuizItem
{
	protected ImageProperty image;
	protected int minValue;
	protected int maxValue;
	protected int initialPosition;
	protected int answer;
	/**
	 * Where the slider stands, set by its holder
	 */
	@Setter
	protected transient int value;

	@Override
	public boolean isCorrect()
	{
		return value == answer;
	}
}
