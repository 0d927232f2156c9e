/*
 * Stand-in for the content framework (com.garmerex.storm), which is not served: writes and reads
 * plain files.
 */
package com.garmerex.storm.util.lib.manager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;

public class FileManager
{
	private static FileManager instance;

	public static FileManager getInstance()
	{
		if (instance == null)
		{
			instance = new FileManager();
		}

		return instance;
	}

	/**
	 * Writes the bytes to the path, making its folders
	 */
	public void writeFile(String path, byte[] data)
	{
		File file = new File(path);
		file.getParentFile().mkdirs();

		try (FileOutputStream stream = new FileOutputStream(file))
		{
			stream.write(data);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the object in Java serialisation, as ObjectInputStream reads it back
	 */
	public void writeFile(String path, Serializable data)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try (ObjectOutputStream stream = new ObjectOutputStream(bytes))
		{
			stream.writeObject(data);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}

		writeFile(path, bytes.toByteArray());
	}

	/**
	 * @return The file's bytes, null when it cannot be read
	 */
	public byte[] readFile(String path)
	{
		try
		{
			return Files.readAllBytes(new File(path).toPath());
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
