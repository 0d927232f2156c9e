/*
 * Event object holding the badge property passed at construction, read back by getBadge.
 */
package com.garmerex.arc.lib.event;

import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

public class BadgeAchievedEvent
{
	public BadgeProperty getBadge() {
		return badge;
	}

	private BadgeProperty badge;

	public BadgeAchievedEvent(BadgeProperty badge) {
		this.badge = badge;
	}
}
