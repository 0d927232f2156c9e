/*
 * Event object holding the number string passed at construction, returned as-is by getNumber.
 */
package com.garmerex.arc.lib.event;

public class VetNumberUpdatedEvent
{
	public String getNumber() {
		return number;
	}

	private String number;

	public VetNumberUpdatedEvent(String number) {
		this.number = number;
	}
}
