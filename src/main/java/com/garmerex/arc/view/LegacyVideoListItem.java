/*
 * Presents one link as a one-item video list in the device language, and names the view class that
 * renders it.
 */
package com.garmerex.arc.view;

import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.VideoProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Video list item built from a single legacy video link
 */
public class LegacyVideoListItem extends VideoListItem {
    /**
     * The video link
     */
    protected LinkProperty link;

    @Override
    public Collection<? extends VideoProperty> getVideos() {
        List<VideoProperty> videos = new ArrayList<>();
        try{
        	// A destination link is copied into an external link with the same destination, and
        	// that copy replaces the field, so later calls skip this step.
        	if (link instanceof DestinationLinkProperty) {
        		ExternalLinkProperty l = new ExternalLinkProperty();
        		l.setDestination(((DestinationLinkProperty) link).getDestination());
        		link = l;
        	}
            videos.add(new VideoProperty(Locale.getDefault().getLanguage(), (ExternalLinkProperty) link, false));
        } catch (Exception e) {
			e.printStackTrace();
        	// Any failure, such as a link of another type failing the cast, yields an empty list.
        	videos = new ArrayList<>();
		}
        return videos;
    }

    @Override
    public String getClassName() {
        return "VideoListItemView";
    }
}
