/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a quiz page of the
 * bundle ("class": "QuizPage"), its questions and the id of the badge it awards.
 */
package com.garmerex.storm.ui.quiz.model.page;

import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * StormQuizFragment asks the questions one at a time; all answered right, the badge of
 * {@link #getBadgeId()} (data/badges.json) is awarded.
 */
@Getter
public class QuizPage extends Page
{
	protected String badgeId;
	protected List<QuizItem> questions = new ArrayList<>();
}
