/*
 * Lists saved pets in a grid and keeps that list current. Each onResume, and each added, updated
 * or deleted event received on the bus, reloads all records from SQLiteManager through
 * ContentLoader. Tapping an item opens PetRecordDetailsActivity with that pet, and a long press
 * offers view, edit or delete. The floating button logs an analytics event and starts
 * RecordWizardActivity for a new pet. Bus registration follows the view's lifetime, so the
 * handlers' snackbars always have a view to attach to.
 */
package com.garmerex.arc.pfa.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.adapter.PetRecordAdapter;
import com.garmerex.arc.lib.event.PetAddedEvent;
import com.garmerex.arc.lib.event.PetDeletedEvent;
import com.garmerex.arc.lib.event.PetUpdatedEvent;
import com.garmerex.arc.lib.helper.AnalyticsHelper;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.loader.Loader;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.RecordWizardActivity;
import com.garmerex.arc.pfa.base.ViewBindingFragment;
import com.garmerex.arc.pfa.databinding.PetProfilesViewBinding;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PetRecordFragment extends ViewBindingFragment<PetProfilesViewBinding> implements AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener
{
	private PetRecordAdapter adapter;

	public PetRecordAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		adapter = new PetRecordAdapter(getContext());
		binding.gridView.setAdapter(adapter);
		binding.gridView.setOnItemClickListener(this);
		binding.gridView.setOnItemLongClickListener(this);
		binding.floatingAction.setOnClickListener((v) -> {
			AnalyticsHelper.sendEvent(AnalyticsHelper.EventNames.PET_STARTED);
			startActivity(new Intent(v.getContext(), RecordWizardActivity.class));
		});
		// Pairs with the unregister in onDestroyView, so each view registers the fragment once.
		BusHelper.getInstance().register(this);
	}

	@Override
	public void onDestroyView()
	{
		BusHelper.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume picks up changes made while another activity was on top.
		new ContentLoader().execute();
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l)
	{
		Intent intent = new Intent(getActivity(), PetRecordDetailsActivity.class);
		// Position i indexes the adapter directly, and the cast selects the Parcelable overload of
		// putExtra.
		intent.putExtra(Constants.EXTRA_RECORD, (Parcelable) getAdapter().getItem(i));
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(
		final AdapterView<?> adapterView,
		final View view,
		final int i,
		final long l)
	{
		final Pet pet = getAdapter().getItem(i);
		final CharSequence[] options = {
			LocalisationHelper.localise("_PETS_LONGPRESS_VIEW"),
			LocalisationHelper.localise("_PETS_LONGPRESS_EDIT"),
			LocalisationHelper.localise("_PETS_LONGPRESS_DELETE")
		};

		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(LocalisationHelper.localise("_PETS_LONGPRESS_TITLE"));
		builder.setItems(
			options,
			(dialog, which) -> {
				// which is the index into options. 0 reuses onItemClick, 1 opens the wizard with
				// the pet and keeps this screen open, and 2 asks for delete confirmation.
				switch(which)
				{
					case 0:
						onItemClick(adapterView, view, i, l);
						break;
					case 1:
						final Intent intent = new Intent(getContext(), RecordWizardActivity.class);
						intent.putExtra(Constants.EXTRA_RECORD, (Parcelable) pet);
						requireActivity().startActivity(intent);
						break;
					case 2:
						deleteRecord(pet);
						break;
				}
			}
		);

		builder.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	public void deleteRecord(final Pet pet)
	{
		final CharSequence[] options = {
			LocalisationHelper.localise("_PETS_LONGPRESS_DELETE_YES"),
			LocalisationHelper.localise("_PETS_LONGPRESS_DELETE_NO")
		};
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(LocalisationHelper.localise("_PETS_LONGPRESS_DELETE_CONFIRM"));
		builder.setMessage(LocalisationHelper.localise("_PETS_LONGPRESS_DELETE_MESSAGE"));
		builder.setPositiveButton(
			options[0],
			(dialog, which) -> {
				SQLiteManager.getInstance().deletePet(pet);
				// The handler is called directly instead of posting to the bus, so only this
				// fragment shows the snackbar and reloads.
				onPetDeletedEvent(new PetDeletedEvent(pet));
			}
		);
		builder.setNegativeButton(options[1], null);
		builder.show();
	}

	@Subscribe
	public void onPetAddedEvent(final PetAddedEvent event)
	{
		Snackbar.make(getView(), "Pet added!!", Snackbar.LENGTH_LONG).show();
		new ContentLoader().execute();
	}

	@Subscribe
	public void onPetUpdatedEvent(final PetUpdatedEvent event)
	{
		Snackbar.make(getView(), "Pet updated!!", Snackbar.LENGTH_LONG).show();
		new ContentLoader().execute();
	}

	@Subscribe
	public void onPetDeletedEvent(final PetDeletedEvent event)
	{
		Snackbar.make(getView(), "Pet deleted!!", Snackbar.LENGTH_LONG).show();
		new ContentLoader().execute();
	}

	private class ContentLoader extends Loader<List<Pet>>
	{
		public ContentLoader()
		{
			super("");
		}

		@Override
		public List<Pet> doInBackground(final Boolean... booleans)
		{
			return SQLiteManager.getInstance().getPetRecords();
		}

		@Override
		protected void onPostExecute(final List<Pet> petRecords)
		{
			// A null binding means there is no view to update, so the loaded list is dropped.
			if(binding == null)
			{
				return;
			}

			final ConstraintLayout.LayoutParams layoutParams
				= (ConstraintLayout.LayoutParams) binding.guideline.getLayoutParams();

			// With no records the grid is hidden, the empty view is shown and the guideline moves
			// to 60% of the parent. setItems is not called, so the adapter keeps whatever it held
			// before.
			if(petRecords.size() < 1)
			{
				binding.gridView.setVisibility(View.GONE);
				binding.empty.setVisibility(View.VISIBLE);
				layoutParams.guidePercent = 0.6f;
			}
			else
			{
				binding.gridView.setVisibility(View.VISIBLE);
				binding.empty.setVisibility(View.GONE);
				getAdapter().setItems(petRecords);
				getAdapter().notifyDataSetChanged();

				// With records the guideline sits at 75% of the parent in landscape and 85% in
				// portrait.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					layoutParams.guidePercent = 0.75f;
				}
				else
				{
					layoutParams.guidePercent = 0.85f;
				}
			}

			// The edited params are set back on the guideline so the new guidePercent takes effect
			// in layout.
			binding.guideline.setLayoutParams(layoutParams);
		}
	}
}
