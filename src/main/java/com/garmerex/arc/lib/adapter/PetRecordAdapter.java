package com.garmerex.arc.lib.adapter;

import android.content.Context;

import com.garmerex.arc.lib.adapter.delegate.PetButtonDelegate;
import com.garmerex.arc.lib.adapter.delegate.PetDelegate;
import com.garmerex.arc.model.Pet;

/**
 * Adapter for pet card lists (this is using the <code>delegate</code> pattern where in the same
 * <code>AdapterView</code> different views should be shown).
 */
public class PetRecordAdapter extends BaseDelegateAdapter<Pet> {

	private static final int TYPE_RECORD = 0;
	private static final int TYPE_BUTTON = 1;

	public PetRecordAdapter(Context context) {
		super(context);

		getItemTypes().put(TYPE_RECORD, new PetDelegate());
		getItemTypes().put(TYPE_BUTTON, new PetButtonDelegate());
	}

	@Override
	public int getItemViewType(int position) {
		// Pets with an id of 0 or less show as the "add pet" button, and positive ids show as
		// records.
		return getItem(position).getId() > 0 ? TYPE_RECORD : TYPE_BUTTON;
	}

	@Override
	public long getItemId(int position) {
		// Stable ids are declared, so ids must be unique within the list.
		return getItem(position).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
