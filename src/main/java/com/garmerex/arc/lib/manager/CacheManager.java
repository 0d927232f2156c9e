package com.garmerex.arc.lib.manager;

import com.garmerex.arc.lib.helper.SerialiseHelper;
import com.garmerex.storm.util.lib.manager.FileManager;

/**
 * Reads objects stored with FileManager.writeFile(path, Serializable).
 */
public class CacheManager
{
	private static CacheManager instance;

	public static CacheManager getInstance()
	{
		if (instance == null)
		{
			instance = new CacheManager();
		}

		return instance;
	}

	/**
	 * @return The object stored in the file, or null when the file is missing or unreadable
	 */
	public Object readFileAsObject(String filename)
	{
		byte[] data = FileManager.getInstance().readFile(filename);
		return data == null ? null : SerialiseHelper.deserialize(data);
	}
}
