package com.garmerex.arc.lib.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerialiseHelper
{

	/**
	 * Serialises an object to a byte array
	 *
	 * @return The serialised bytes, or null on failure
	 */
	public static byte[] serialize(Object obj)
	{
		// Any failure, such as a non-Serializable object, is printed and gives null.
		try
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream o = new ObjectOutputStream(b);
			o.writeObject(obj);
			return b.toByteArray();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deserialises a byte array and casts the result to the given class
	 */
	public static <T> T deserialize(byte[] bytes, Class<T> clazz)
	{
		// Throws ClassCastException if the object is another type. A null result from a failed
		// read passes through as null.
		return clazz.cast(deserialize(bytes));
	}

	/**
	 * Deserialises a byte array
	 *
	 * @return The deserialised object, or null on failure
	 */
	public static Object deserialize(byte[] bytes)
	{
		try
		{
			// Null bytes or a read failure end in the catch and give null.
			ByteArrayInputStream b = new ByteArrayInputStream(bytes);
			ObjectInputStream o = new ObjectInputStream(b);
			Object obj = o.readObject();
			o.close();
			return obj;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
