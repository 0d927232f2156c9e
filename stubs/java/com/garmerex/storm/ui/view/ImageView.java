/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an image view that
 * shows an ImageProperty.
 */
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.model.property.ImageProperty;

public class ImageView extends AppCompatImageView
{
	public ImageView(Context context)
	{
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Shows the image; with nothing to show (a cleared image has no size), the view takes no room
	 */
	public void populate(ImageProperty image)
	{
		ImageHelper.displayImage(this, image);
		setVisibility(getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 ? VISIBLE : GONE);
	}
}
