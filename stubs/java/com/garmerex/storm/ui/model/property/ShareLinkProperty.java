/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a link that shares
 * its body text through the system's chooser.
 */
package com.garmerex.storm.ui.model.property;

import lombok.Getter;

@Getter
public class ShareLinkProperty extends LinkProperty
{
	protected TextProperty body;
}
