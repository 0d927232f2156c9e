/*
 * Draws a pet card for an AdapterView, inflating the card layout only when no view is recycled and
 * keeping its PetHolder in the view's tag so later binds reuse it.
 */
package com.garmerex.arc.lib.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.arc.lib.holder.PetHolder;
import com.garmerex.arc.model.Pet;
import com.garmerex.arc.pfa.R;

/**
 * Delegate for the pet card that is presented by {@link android.widget.AdapterView}s.
 */
public class PetDelegate extends AdapterDelegate<Pet> {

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

		holder.populate(data);

		return convertView;
	}

}
