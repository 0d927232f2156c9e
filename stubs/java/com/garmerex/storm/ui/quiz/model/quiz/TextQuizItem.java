/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a text selection
 * question ("TextSelectionQuestion").
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;

/**
 * Options to tap; right when the options selected are exactly those of "answer" (their indexes).
 */
@Getter
public class TextQuizItem extends QuizItem
{
	protected List<TextProperty> options;
	protected List<Integer> answer;
	/**
	 * Indexes of the options selected
	 */
	protected transient Set<Integer> selected = new HashSet<>();

	/**
	 * Selects the option, or unselects it when it was selected
	 *
	 * @return Whether the option is selected now
	 */
	public boolean toggle(int index)
	{
		return selected.remove(index) ? false : selected.add(index);
	}

	@Override
	public boolean isCorrect()
	{
		return selected.equals(new HashSet<>(answer));
	}
}
