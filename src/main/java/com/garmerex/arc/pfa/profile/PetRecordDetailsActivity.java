/*
 * Hosts PetRecordDetailsFragment with the launching intent's extras as its arguments, and shows
 * the up button in the action bar.
 */
package com.garmerex.arc.pfa.profile;

import android.os.Bundle;

import com.garmerex.arc.pfa.base.BaseActivity;

public class PetRecordDetailsActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setPage(PetRecordDetailsFragment.class, getIntent().getExtras());
	}
}
