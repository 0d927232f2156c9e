package com.garmerex.arc.pfa;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.EmergencyNumberDialogFragment;
import com.garmerex.arc.lib.util.PetLinkHandler;
import com.garmerex.arc.pfa.base.BaseActivity;
import com.garmerex.arc.pfa.fragment.SettingsFragment;

/**
 * Hosts the settings. A "switching_language" extra opens them on the language dialog.
 */
public class SettingsActivity extends BaseActivity
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle arguments = new Bundle();
		if (getIntent().getBooleanExtra("switching_language", false))
		{
			arguments.putBoolean(Constants.EXTRA_EDIT_LANGUAGE, true);
		}

		setPage(SettingsFragment.class, arguments);
	}

	/**
	 * Shows the emergency vet number dialog filled with the stored number
	 */
	public void openEmergencyDialog()
	{
		EmergencyNumberDialogFragment.getInstance(PetLinkHandler.getEmergencyNumber(this), null)
			.show(getSupportFragmentManager(), Constants.TAG_EMERGENCY_DIALOG);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}
}
