package com.garmerex.arc.view;

import android.view.View;

import com.garmerex.storm.ui.model.list.ListItem;

import lombok.Getter;
import lombok.Setter;

/**
 * A card list item with a title, a message and up to two actions. The click listeners are not
 * serialised, so a card restored from saved state has none until they are set again.
 */
@Getter
@Setter
public class Card extends ListItem
{
	private String title;
	private String message;
	private String positiveActionText;
	private String negativeActionText;
	private int imageRes;
	private transient View.OnClickListener onPositiveActionClickListener;
	private transient View.OnClickListener onNegativeActionClickListener;
}
