package com.garmerex.arc.pfa.locator.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmerex.arc.pfa.R;

/**
 * Hosts the fragment named by {@link #getFragment()} in fragment_holder, with Up. A subclass that
 * adds the fragment itself in onCreate keeps its own: the holder is filled only while empty.
 */
public abstract class FragmentLoaderActivity extends AppCompatActivity
{
	protected abstract Class getFragment();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_holder);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// By now the transactions that onCreate committed have run
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.fragment_holder) == null)
		{
			Fragment fragment = Fragment.instantiate(this, getFragment().getName(), getIntent().getExtras());
			fm.beginTransaction().replace(R.id.fragment_holder, fragment).commit();
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
