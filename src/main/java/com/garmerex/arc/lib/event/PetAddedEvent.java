/*
 * Event object holding the Pet passed at construction; getRecord returns that same reference.
 */
package com.garmerex.arc.lib.event;

import com.garmerex.arc.model.Pet;

public class PetAddedEvent
{
	public Pet getRecord() {
		return record;
	}

	private Pet record;

	public PetAddedEvent(Pet record) {
		this.record = record;
	}
}
