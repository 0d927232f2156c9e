package com.garmerex.arc.pfa;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmerex.arc.pfa.base.BaseActivity;
import com.garmerex.arc.pfa.fragment.MainTabbedFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;

/**
 * Hosts the page named by the "stormui.uri" extra. A tabbed page gets the app's
 * {@link MainTabbedFragment}, as SectionPagerAdapter does.
 */
public class ContentActivity extends BaseActivity
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null && !isTaskRoot())
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageUri(Uri.parse(getIntent().getStringExtra("stormui.uri")));
		if (intent != null)
		{
			// The activity's extras go to the page with its own arguments
			intent.getArguments().putAll(getIntent().getExtras());

			Class<? extends Fragment> fragment = intent.getFragment();
			if (StormTabbedFragment.class.isAssignableFrom(fragment))
			{
				fragment = MainTabbedFragment.class;
			}

			setPage(fragment, intent.getArguments());

			if (!TextUtils.isEmpty(intent.getTitle()))
			{
				setTitle(intent.getTitle());
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
