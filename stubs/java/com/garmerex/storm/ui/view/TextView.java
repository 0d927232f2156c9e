/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a text view that
 * shows a TextProperty.
 */
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.TextProperty;

public class TextView extends AppCompatTextView
{
	public TextView(Context context)
	{
		super(context);
	}

	public TextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Shows the text in the current language; no text hides the view
	 */
	public void populate(TextProperty text)
	{
		String value = UiSettings.getInstance().getTextProcessor().process(text);
		setVisibility(value == null ? GONE : VISIBLE);
		setText(value);
	}
}
