package com.garmerex.arc.view;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The quiz progress list item: the badge ids of the listed quizzes
 */
@Getter
@Setter
public class QuizProgressItem extends ListItem
{
	private List<String> quizzes;
}
