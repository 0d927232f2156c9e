/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a list item that
 * plays a video, one video a language.
 */
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.model.property.VideoProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import lombok.Getter;

public class VideoListItem extends ListItem
{
	@Getter
	protected TextProperty title;
	protected List<VideoProperty> videos = new ArrayList<>();

	public Collection<? extends VideoProperty> getVideos()
	{
		return videos;
	}

	/**
	 * @return The video in the device's language, else the first; null for none
	 */
	@Override
	public LinkProperty getLink()
	{
		VideoProperty chosen = null;
		for (VideoProperty video : getVideos())
		{
			if (chosen == null || Locale.getDefault().getLanguage().equals(video.getLocale()))
			{
				chosen = video;
			}
		}

		return chosen == null ? null : chosen.getSrc();
	}
}
