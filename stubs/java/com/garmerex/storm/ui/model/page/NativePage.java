/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a page the app
 * draws itself (app://native/pages/..., storm://pages/...); the bundle holds no file for it.
 */
package com.garmerex.storm.ui.model.page;

public class NativePage extends Page
{
}
