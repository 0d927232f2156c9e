/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an area selection
 * question ("AreaSelectionQuestion").
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

/**
 * An image to tap; right when the point tapped lies in the polygon "answer", its corners given as
 * {"x", "y"} fractions (0 to 1) of the image's width and height.
 */
@Getter
public class AreaQuizItem extends QuizItem
{
	protected ImageProperty image;
	protected List<Point> answer;
	/**
	 * The point tapped, null before a tap
	 */
	protected transient Point selected;

	public void select(float x, float y)
	{
		selected = new Point();
		selected.x = x;
		selected.y = y;
	}

	/**
	 * Counts the polygon's edges that a ray from the point to the right crosses: an odd count is
	 * inside
	 */
	@Override
	public boolean isCorrect()
	{
		boolean inside = false;
		for (int index = 0, previous = answer.size() - 1; selected != null && index < answer.size(); previous = index++)
		{
			Point a = answer.get(index);
			Point b = answer.get(previous);
			if ((a.y > selected.y) != (b.y > selected.y) && selected.x < (b.x - a.x) * (selected.y - a.y) / (b.y - a.y) + a.x)
			{
				inside = !inside;
			}
		}

		return inside;
	}

	public static class Point implements Serializable
	{
		protected float x;
		protected float y;
	}
}
