/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: one language of the
 * bundle, its texts by key.
 */
package com.garmerex.storm.language.data;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Language
{
	/**
	 * The uri it was read from, e.g. cache://languages/gbr_en.json
	 */
	private final String sourceUri;
	private final Map<String, String> values;
}
