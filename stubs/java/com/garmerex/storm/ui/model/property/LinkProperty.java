/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the base of the
 * links that items follow through UiSettings' link handler.
 */
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

/**
 * A link; its JSON "class" (InternalLink, ExternalLink, ShareLink, or one of the app's) picks the
 * subclass.
 */
public class LinkProperty extends Model
{
}
