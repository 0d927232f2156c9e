/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the descriptor of a
 * web page. The bundle names none; the class is kept for the app's intent provider.
 */
package com.garmerex.storm.ui.model.descriptor;

public class WebPageDescriptor extends PageDescriptor
{
}
