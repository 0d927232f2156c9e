/*
 * Shows one pet record passed in the arguments under Constants.EXTRA_RECORD, and acts on it from
 * the options menu and an add-appointment button. onViewCreated stores the pet in the pet field,
 * which populateViews, editRecord, deleteRecord and shareRecord all read. Deleting goes through
 * SQLiteManager, posts a PetDeletedEvent on the bus so subscribers such as the pet list can
 * reload, and closes the activity. Editing hands the pet to RecordWizardActivity and closes this
 * screen. Sharing builds a plain-text summary from the pet's fields by reflection.
 */
package com.garmerex.arc.pfa.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.event.PetDeletedEvent;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.MainApplication;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.RecordWizardActivity;
import com.garmerex.arc.pfa.base.ViewBindingFragment;
import com.garmerex.arc.pfa.databinding.ActivityPetRecordDetailsBinding;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class PetRecordDetailsFragment extends ViewBindingFragment<ActivityPetRecordDetailsBinding>
{
	private Pet pet;

	@Override
	public void onViewCreated(
		@NonNull View view,
		@Nullable Bundle savedInstanceState
	)
	{
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);

		// The assignment sits inside the condition: pet stays null when the arguments carry no
		// record, and then no view is filled.
		if((pet = requireArguments().getParcelable(Constants.EXTRA_RECORD)) != null)
		{
			populateViews();
		}

		binding.addAppointment.setOnClickListener(v -> onAddAppointmentClick());
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		inflater.inflate(R.menu.pet_record_details, menu);
		LocalisationHelper.localise(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		final int itemId = item.getItemId();
		if(itemId == android.R.id.home)
		{
			// Up closes the hosting activity rather than navigating to a parent screen.
			requireActivity().finish();
			return true;
		}
		else if(itemId == R.id.action_delete)
		{
			deleteRecord();
			return true;
		}
		else if(itemId == R.id.action_share)
		{
			shareRecord();
			return true;
		}
		else if(itemId == R.id.action_edit)
		{
			editRecord();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void onAddAppointmentClick()
	{
		// Opens a calendar event editor with the title prefilled; saving or discarding the event
		// happens in that app.
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra(CalendarContract.Events.TITLE, "Vet appointment");
		startActivity(intent);
	}

	private void populateViews()
	{
		ImageLoader.getInstance().displayImage(
			pet.getImage(),
			binding.thumbnail,
			MainApplication.getRecordImageOptions()
		);

		// TextUtils.isEmpty is true for both null and "", so either case shows
		// PET_NO_DATA_FALLBACK_STRING.
		binding.name.setText(TextUtils.isEmpty(pet.getName()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getName());
		binding.age.setText(TextUtils.isEmpty(pet.getAge()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getAge());
		binding.weight.setText(TextUtils.isEmpty(pet.getWeight()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getWeight());
		binding.tagId.setText(TextUtils.isEmpty(pet.getTag()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getTag());
		binding.heartRate.setText(TextUtils.isEmpty(pet.getHeartRate()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getHeartRate());
		binding.alternativeNumber.setText(TextUtils.isEmpty(pet.getVetNumber())
			? Constants.PET_NO_DATA_FALLBACK_STRING
			: pet.getVetNumber());
		binding.medicationNotes.setText(TextUtils.isEmpty(pet.getMedicationNotes())
			? Constants.PET_NO_DATA_FALLBACK_STRING
			: pet.getMedicationNotes());
		binding.notes.setText(TextUtils.isEmpty(pet.getNotes()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getNotes());
		binding.tips.setText(TextUtils.isEmpty(pet.getTips()) ? Constants.PET_NO_DATA_FALLBACK_STRING : pet.getTips());
	}

	private void editRecord()
	{
		Intent intent = new Intent(getContext(), RecordWizardActivity.class);
		// The cast selects the putExtra(String, Parcelable) overload that the wizard reads back
		// under the same key.
		intent.putExtra(Constants.EXTRA_RECORD, (Parcelable) pet);
		requireActivity().startActivity(intent);
		// Finishing here keeps this details screen off the back stack behind the wizard.
		requireActivity().finish();
	}

	private void deleteRecord()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(LocalisationHelper.localise("_PETS_DELETE_CONFIRM"));
		builder.setMessage(LocalisationHelper.localise("_PETS_DELETE_MESSAGE"));
		builder.setIcon(R.drawable.ic_warning);
		builder.setPositiveButton(LocalisationHelper.localise("_PETS_DELETE_YES"), (dialog, which) -> {
			// Delete, post and finish run only from the positive button; the negative button has
			// no listener and only closes the dialog.
			SQLiteManager.getInstance().deletePet(pet);
			BusHelper.getInstance().post(new PetDeletedEvent(pet));
			requireActivity().finish();
		});
		builder.setNegativeButton(LocalisationHelper.localise("_PETS_DELETE_NO"), null);
		builder.show();
	}

	private void shareRecord()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		// Fields whose names equal these keys are skipped in the reflected loop. Name, age and
		// weight are written by hand just below, and id and image get no text line.
		ArrayList<String> shareKeys = new ArrayList<>(2);
		shareKeys.add(Pet.DB_KEY_ID);
		shareKeys.add(Pet.DB_KEY_IMAGE);
		shareKeys.add(Pet.DB_KEY_NAME);
		shareKeys.add(Pet.DB_KEY_AGE);
		shareKeys.add(Pet.DB_KEY_WEIGHT);

		Field[] fields = Pet.class.getDeclaredFields();

		// getDeclaredFields returns every field Pet itself declares, static ones included, but
		// none it inherits.
		if(fields.length > 0)
		{
			ArrayList<String> output = new ArrayList<>(fields.length);
			output.add("Name: " + pet.getName() + "\n");
			output.add("Age: " + pet.getAge() + "\n");
			output.add("Weight: " + pet.getWeight() + "\n");

			for(Field field : fields)
			{
				if(shareKeys.contains(field.getName()))
				{
					continue;
				}

				// Static fields belong to the class rather than this pet, so they are left out.
				if(Modifier.isStatic(field.getModifiers()))
				{
					continue;
				}

				Object obj;

				try
				{
					// setAccessible allows private fields to be read. An access failure or a null
					// value skips just that field instead of ending the share.
					field.setAccessible(true);
					obj = field.get(pet);

					if(obj == null)
					{
						continue;
					}
				}
				catch(IllegalAccessException e)
				{
					continue;
				}

				// Split the camel-case field name into words for a readable label
				String[] regex = {"(?<=[A-Z])(?=[A-Z][a-z])", "(?<=[^A-Z])(?=[A-Z])", "(?<=[A-Za-z])(?=[^A-Za-z])"};
				// The three lookarounds join into one alternation and insert a space at each word
				// boundary. For example, vetNumber becomes "vet Number" and then "Vet Number".
				// XMLData becomes "XML Data" through the first pattern, and dose2 becomes "Dose 2"
				// through the third.
				String name = field.getName().replaceAll(String.format("%s|%s|%s", (Object[]) regex), " ");
				name = Character.toUpperCase(name.charAt(0)) + name.substring(1);

				// The value is written through its toString, so non-string fields appear in that
				// form.
				output.add(name + ": " + obj + "\n");
			}

			StringBuilder str = new StringBuilder();
			for(String item : output)
			{
				str.append(item);
			}

			intent.putExtra(Intent.EXTRA_TEXT, str.toString());
			if(!TextUtils.isEmpty(pet.getImage()))
			{
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pet.getImage()));
			}

			intent.setType("*/*");
			startActivity(Intent.createChooser(intent, "send to"));
		}
	}
}
