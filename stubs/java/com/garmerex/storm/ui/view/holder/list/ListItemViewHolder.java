/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a
 * standard or spotlight list item, its views built in code.
 */
package com.garmerex.storm.ui.view.holder.list;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.SpotlightListItem;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * An image, then a title and a description; a spotlight's text shows as the title.
 */
public class ListItemViewHolder extends ViewHolder<ListItem>
{
	protected ImageView image;
	protected TextView title;
	protected TextView description;

	public ListItemViewHolder(LinearLayout view)
	{
		super(view);

		image = new ImageView(view.getContext());
		image.setAdjustViewBounds(true);
		title = new TextView(view.getContext());
		title.setTypeface(Typeface.DEFAULT_BOLD);
		description = new TextView(view.getContext());

		view.addView(image);
		view.addView(title);
		view.addView(description);
	}

	@Override
	public void populateView(ListItem model)
	{
		if (model instanceof StandardListItem)
		{
			image.populate(((StandardListItem)model).getImage());
			title.populate(((StandardListItem)model).getTitle());
			description.populate(((StandardListItem)model).getDescription());
		}
		else if (model instanceof SpotlightListItem)
		{
			image.populate(((SpotlightListItem)model).getImage());
			title.populate(((SpotlightListItem)model).getText());
			description.populate(null);
		}
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public ListItemViewHolder createViewHolder(ViewGroup parent)
		{
			LinearLayout view = new LinearLayout(parent.getContext());
			view.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int padding = (int)(16 * parent.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding / 2, padding, padding / 2);

			return new ListItemViewHolder(view);
		}
	}
}
