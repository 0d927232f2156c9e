/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a link viewed
 * outside the app (ACTION_VIEW on its destination).
 */
package com.garmerex.storm.ui.model.property;

public class ExternalLinkProperty extends DestinationLinkProperty
{
}
