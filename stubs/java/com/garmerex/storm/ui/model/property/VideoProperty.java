/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: one video of a
 * video item, in one language.
 */
package com.garmerex.storm.ui.model.property;

import com.garmerex.storm.ui.model.Model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class VideoProperty extends Model
{
	protected String locale;
	protected ExternalLinkProperty src;
	protected boolean loop;
}
