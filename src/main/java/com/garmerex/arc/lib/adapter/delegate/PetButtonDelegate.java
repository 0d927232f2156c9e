/*
 * Draws the add-pet card by reusing the pet card layout and its PetHolder, showing a localised
 * label and a fixed add icon instead of pet data.
 */
package com.garmerex.arc.lib.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmerex.arc.lib.holder.PetHolder;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Delegate for the "add pet" card button that is presented by {@link android.widget.AdapterView}s.
 */
public class PetButtonDelegate extends AdapterDelegate<Pet> {

	@Override
	public View getView(Pet data, int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		PetHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pet_record_card, parent, false);
			holder = new PetHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PetHolder) convertView.getTag();
		}

		holder.getLabel().setText(LocalisationHelper.localise("_PETS_ADD"));
		// A recycled view may still have an image load pending; cancelling it and clearing the
		// bitmap stops that load or an old picture from replacing the add icon.
		ImageLoader.getInstance().cancelDisplayTask(holder.getThumbnail());
		holder.getThumbnail().setImageBitmap(null);
		holder.getThumbnail().setImageResource(R.drawable.ic_add_pet);
		holder.getThumbnail().setScaleType(ImageView.ScaleType.FIT_CENTER);

		return convertView;
	}

}
