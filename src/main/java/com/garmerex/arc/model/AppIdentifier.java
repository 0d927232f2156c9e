package com.garmerex.arc.model;

import java.util.Map;

import lombok.Getter;

/**
 * One app of data/identifiers.json: its name by language code, and its Android details
 * ("packageName").
 */
public class AppIdentifier
{
	@Getter private Map<String, String> name;
	@Getter private Map<String, String> android;
}
