/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a link to a
 * destination uri.
 */
package com.garmerex.storm.ui.model.property;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DestinationLinkProperty extends LinkProperty
{
	protected String destination;
}
