/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page made of
 * other pages.
 */
package com.garmerex.storm.ui.model.page;

public class PageCollection extends Page
{
}
