/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: follows the links of
 * the bundle's items.
 */
package com.garmerex.storm.ui.lib.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;

public class LinkHandler
{
	/**
	 * An internal link opens its page's activity (a page the app's map lacks opens nothing); a share
	 * link offers its body to share; any other destination is viewed outside the app.
	 */
	public void handleLink(Context context, LinkProperty property)
	{
		if (property instanceof InternalLinkProperty)
		{
			PageDescriptor descriptor = UiSettings.getInstance().getApp().findPageDescriptor(Uri.parse(((InternalLinkProperty)property).getDestination()));
			Intent intent = descriptor == null ? null : UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(context, descriptor);
			if (intent != null)
			{
				context.startActivity(intent);
			}
		}
		else if (property instanceof ShareLinkProperty)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, UiSettings.getInstance().getTextProcessor().process(((ShareLinkProperty)property).getBody()));
			context.startActivity(Intent.createChooser(intent, null));
		}
		else if (property instanceof DestinationLinkProperty)
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DestinationLinkProperty)property).getDestination())));
		}
	}
}
