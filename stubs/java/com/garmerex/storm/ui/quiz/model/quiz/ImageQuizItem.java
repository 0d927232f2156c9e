/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an image selection
 * question ("ImageSelectionQuestion").
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.List;

import lombok.Getter;

/**
 * Images to tap, each with its caption in "options"; checked as a text selection.
 */
@Getter
public class ImageQuizItem extends TextQuizItem
{
	protected List<ImageProperty> images;
}
