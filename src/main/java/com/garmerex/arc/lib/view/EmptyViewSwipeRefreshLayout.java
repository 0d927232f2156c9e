package com.garmerex.arc.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmerex.arc.lib.util.ViewUtils;

/**
 * Swipe-to-refresh that bases its scroll check on the first ScrollView child, or on the first
 * RecyclerView when that ScrollView is GONE.
 */
public class EmptyViewSwipeRefreshLayout extends SwipeRefreshLayout
{
	// ==============================
	// Constructors
	// ==============================

	public EmptyViewSwipeRefreshLayout(Context context)
	{
		super(context);
	}

	public EmptyViewSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean canChildScrollUp()
	{
		// Do the normal check if there's scrolling enabled
		if (getChildCount() > 0)
		{
			// Use ScrollView as first view
			View view = ViewUtils.getFirstChildByInstance(this, ScrollView.class);

			// If the ScrollView is hidden
			if (view != null && view.getVisibility() == View.GONE)
			{
				// Use RecyclerView as the first view
				view = ViewUtils.getFirstChildByInstance(this, RecyclerView.class);
			}

			// If a view was found (otherwise the normal check will be done)
			if (view != null)
			{
				// Direction -1 asks about scrolling up. True means the content is not at its top,
				// so the refresh gesture is held back.
				return ViewCompat.canScrollVertically(view, -1);
			}
		}

		// Reached with no children, no ScrollView, or a GONE ScrollView and no RecyclerView.
		return super.canChildScrollUp();
	}
}
