/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the hook through
 * which the framework reports page, click and quiz events. UiSettings keeps the registered hooks;
 * StormFragment and the quiz fragments call them. Every method does nothing by default.
 */
package com.garmerex.storm.ui.quiz.lib;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;

public abstract class QuizEventHook
{
	/**
	 * An item with a link was clicked, before the link is followed
	 */
	public void onViewLinkedClicked(View view, Model model, LinkProperty property)
	{
	}

	/**
	 * An item without a link was clicked
	 */
	public void onViewClicked(View view, Model model)
	{
	}

	public void onPageOpened(Context context, Fragment fragment, Page page)
	{
	}

	public void onPageClosed(Context context, Fragment fragment, Page page)
	{
	}

	public void onQuizStarted(Context context, QuizPage quizPage)
	{
	}

	/**
	 * @param bits One entry per question, true where it was answered correctly
	 */
	public void onQuizLost(Context context, QuizPage quizPage, boolean[] bits)
	{
	}

	public void onQuizWon(Context context, QuizPage quizPage)
	{
	}
}
