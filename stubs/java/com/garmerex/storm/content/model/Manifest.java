/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: the bundle's
 * manifest.json, the list of its languages.
 */
package com.garmerex.storm.content.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class Manifest
{
	protected List<FileDescriptor> languages = new ArrayList<>();

	/**
	 * A file of the bundle; a language's src is "<country>_<language>.json" under languages/
	 */
	@Getter
	public static class FileDescriptor
	{
		protected String src;
	}
}
