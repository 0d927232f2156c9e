/*
 * Extends the content framework's video row so that a tap also reports the video's start to
 * analytics before the app's link handler opens it. Its Factory reuses the parent factory's
 * inflation and wraps the resulting view in this holder.
 */
package com.garmerex.arc.view.holder;

import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.list.VideoListItemViewHolder;

/**
 * Shows a video item; a click reports the video's start to analytics and opens the video.
 */
public class PetVideoListItemViewHolder extends VideoListItemViewHolder
{
	public PetVideoListItemViewHolder(TextView view)
	{
		super(view);
	}

	@Override
	public void populateView(final VideoListItem model)
	{
		super.populateView(model);

		// A new listener replaces the old one on every populate, so a recycled row always acts on
		// the model it shows now.
		itemView.setOnClickListener(v -> {
			LinkProperty video = model.getLink();
			// Only destination links have a destination to report, so a tap on any other kind of
			// link does nothing.
			if (video instanceof DestinationLinkProperty)
			{
				AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.VIDEO_START, Pair.create(AnalyticsHelper.EventParamNames.VIDEO_URL, ((DestinationLinkProperty)video).getDestination()));
				UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), video);
			}
		});
	}

	/**
	 * Factory for constructing a {@link PetVideoListItemViewHolder}
	 */
	public static class Factory extends VideoListItemViewHolder.Factory
	{
		@Override
		public PetVideoListItemViewHolder createViewHolder(ViewGroup parent)
		{
			// The parent factory does the inflation, and its itemView is cast to the framework
			// TextView this constructor takes.
			return new PetVideoListItemViewHolder((TextView)super.createViewHolder(parent).itemView);
		}
	}
}
