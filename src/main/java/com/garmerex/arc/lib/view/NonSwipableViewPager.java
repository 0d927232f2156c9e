/*
 * Stops all touch paging by refusing every touch event, while the two constructors keep creation
 * from code and from XML layouts working.
 */
package com.garmerex.arc.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: its pages change only through setCurrentItem.
 */
public class NonSwipableViewPager extends ViewPager
{
	public NonSwipableViewPager(Context context)
	{
		super(context);
	}

	public NonSwipableViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Never intercepting lets touches pass on to the views inside the current page.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Not consuming any touch means the pager never starts a drag, so pages change only from
		// code.
		return false;
	}
}
