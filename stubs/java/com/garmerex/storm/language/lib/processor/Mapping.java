/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: a value for a {KEY}
 * token of a localised text.
 */
package com.garmerex.storm.language.lib.processor;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Mapping
{
	private final String key;
	private final String value;
}
