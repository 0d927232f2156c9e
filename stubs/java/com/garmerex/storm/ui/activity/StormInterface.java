/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: an activity that
 * loads pages by uri.
 */
package com.garmerex.storm.ui.activity;

public interface StormInterface
{
	void loadPage(String uri);

	void onLoadFail();

	int getLayoutResource();
}
