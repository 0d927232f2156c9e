/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a quiz's cell of a
 * grid page ("QuizGridCell").
 */
package com.garmerex.storm.ui.quiz.model.grid;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;

import lombok.Getter;

/**
 * Shows the badge of the quiz its link opens.
 */
@Getter
public class QuizGridItem extends ListItem
{
	protected String badgeId;
	protected LinkProperty link;
}
