/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a question of a quiz
 * page.
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

/**
 * A question with its title and hint. Its holder keeps the user's answer in the question itself
 * (transient fields), which {@link #isCorrect()} checks.
 */
@Getter
public abstract class QuizItem extends Model
{
	protected TextProperty title;
	protected TextProperty hint;

	/**
	 * @return Whether the answer given so far is the right one
	 */
	public abstract boolean isCorrect();
}
