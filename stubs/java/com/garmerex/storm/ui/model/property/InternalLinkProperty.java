/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a link to a page of
 * the app's map (app.json), opened in the activity the intent factory gives.
 */
package com.garmerex.storm.ui.model.property;

public class InternalLinkProperty extends DestinationLinkProperty
{
}
