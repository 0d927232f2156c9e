package com.garmerex.arc.lib.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils
{
	/**
	 * Finds the first view under the group, depth first, that is an instance of the given class
	 *
	 * @return The view, or null when there is none
	 */
	public static <T extends View> T getFirstChildByInstance(ViewGroup group, Class<T> type)
	{
		for (int index = 0; index < group.getChildCount(); index++)
		{
			View child = group.getChildAt(index);
			if (type.isInstance(child))
			{
				return type.cast(child);
			}

			if (child instanceof ViewGroup)
			{
				T found = getFirstChildByInstance((ViewGroup)child, type);
				if (found != null)
				{
					return found;
				}
			}
		}

		return null;
	}
}
