/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a fragment class to
 * show a page with, and its arguments.
 */
package com.garmerex.storm.ui.data;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lombok.Getter;
import lombok.Setter;

@Getter
public class FragmentIntent
{
	private final Class<? extends Fragment> fragment;
	@Setter
	private Bundle arguments;
	/**
	 * The page's title in the current language, set by the intent factory for a page of the bundle
	 */
	@Setter
	private String title;

	public FragmentIntent(Class<? extends Fragment> fragment)
	{
		this.fragment = fragment;
	}
}
