/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the framework's
 * button, used in layouts.
 */
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class Button extends AppCompatButton
{
	public Button(Context context)
	{
		super(context);
	}

	public Button(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
