/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a quiz's cell of a
 * collection ("QuizCollectionCell").
 */
package com.garmerex.storm.ui.quiz.model.list.collection;

import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;

/**
 * The same cell as a grid's: the badge of the quiz its link opens.
 */
public class QuizCollectionItem extends QuizGridItem
{
}
