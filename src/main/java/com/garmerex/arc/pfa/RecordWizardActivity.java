/*
 * Runs a one-page wizard over a Pet model, which is either the one passed in or a blank one.
 * Tapping Save completes the current step and then the wizard. onWizardComplete stores the pet and
 * posts an added or updated event on the bus. A new pet leaves the activity open behind the saved
 * sheet, whose two buttons either close it or restart it for another pet.
 */
package com.garmerex.arc.pfa;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.event.PetAddedEvent;
import com.garmerex.arc.lib.event.PetUpdatedEvent;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.model.FragmentInfo;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.base.WizardActivity;
import com.garmerex.arc.pfa.profile.ModalBottomSheetDialog;
import com.garmerex.arc.pfa.profile.WizardDetailsFragment;

import java.util.Collections;

/**
 * Adds a pet, or edits the one passed in the "record" extra. Saving a new pet shows the saved-pet
 * sheet, from which the user finishes or adds another.
 */
public class RecordWizardActivity extends WizardActivity<Pet> implements ModalBottomSheetDialog.BottomSheetListener
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// getParcelableExtra gives null when no record was passed, and that is the add case.
		Pet record = getIntent().getParcelableExtra(Constants.EXTRA_RECORD);
		setModel(record != null ? record : new Pet());
		setPages(Collections.singletonList(new FragmentInfo(WizardDetailsFragment.class, getString(R.string.app_name), null)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(R.string.save)
			.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
			.setOnMenuItemClickListener(item ->
			{
				// Save completes the current step before the whole wizard, so one tap both closes
				// the page and saves the pet.
				onWizardCompletedPage(getCurrentStep());
				onWizardComplete();
				return true;
			});
		return true;
	}

	/**
	 * Saves the pet: a new one is added and the saved sheet shows, an existing one is updated
	 */
	@Override
	public void onWizardComplete()
	{
		Pet pet = getModel();
		AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.PET_COMPLETED);

		// A negative id marks a pet not yet stored. addPetRecord returns the new row id as a long,
		// which is narrowed to int so the event and any later update carry it.
		if (pet.getId() < 0)
		{
			pet.setId((int)SQLiteManager.getInstance().addPetRecord(pet));
			BusHelper.getInstance().post(new PetAddedEvent(pet));
			// The activity stays open until a button on the sheet calls onFinishClicked or
			// onAddAnotherClicked.
			new ModalBottomSheetDialog().show(getSupportFragmentManager(), "saved");
		}
		else
		{
			SQLiteManager.getInstance().updatePetRecord(pet);
			BusHelper.getInstance().post(new PetUpdatedEvent(pet));
			finish();
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}

	@Override
	public void onFinishClicked()
	{
		finish();
	}

	@Override
	public void onAddAnotherClicked()
	{
		// The new wizard gets no record extra, so it starts from a blank Pet, and finish removes
		// this one from the back stack.
		startActivity(new Intent(this, RecordWizardActivity.class));
		finish();
	}
}
