/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the holder of a
 * video list item, its title; a click plays the item's link, its video.
 */
package com.garmerex.storm.ui.view.holder.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class VideoListItemViewHolder extends ViewHolder<VideoListItem>
{
	protected TextView title;

	public VideoListItemViewHolder(TextView view)
	{
		super(view);
		title = view;
	}

	@Override
	public void populateView(VideoListItem model)
	{
		title.populate(model.getTitle());
	}

	public static class Factory extends ViewHolderFactory
	{
		@Override
		public VideoListItemViewHolder createViewHolder(ViewGroup parent)
		{
			TextView view = new TextView(parent.getContext());
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int padding = (int)(16 * parent.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);

			return new VideoListItemViewHolder(view);
		}
	}
}
