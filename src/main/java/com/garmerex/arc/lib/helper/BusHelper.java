package com.garmerex.arc.lib.helper;

import com.squareup.otto.Bus;

/**
 * BusHelper
 * <p>
 * Holder for the application bus. Uses otto.
 */
public final class BusHelper
{
	/**
	 * Created eagerly, and never set back to null here, so the null check in getInstance never
	 * fires.
	 */
	private static BusHelper instance = new BusHelper();

	/**
	 * Otto's default Bus enforces the main thread. Calls from other threads throw, and the methods
	 * below swallow that exception.
	 */
	private final Bus BUS = new Bus();

	/**
	 * Returns the shared bus helper
	 *
	 * @return
	 */
	public static BusHelper getInstance()
	{
		if (instance == null)
		{
			instance = new BusHelper();
		}

		return instance;
	}

	/**
	 * Instantiates the bus helper
	 */
	private BusHelper()
	{
	}

	/**
	 * Registers the subscriber with the bus
	 *
	 * @param subscriber
	 */
	public void register(Object subscriber)
	{
		try
		{
			BUS.register(subscriber);
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	/**
	 * Unregisters the subscriber with the bus
	 *
	 * @param subscriber
	 */
	public void unregister(Object subscriber)
	{
		// Otto throws when unregistering an unknown subscriber. Swallowing it makes repeated
		// unregister calls harmless.
		try
		{
			BUS.unregister(subscriber);
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	/**
	 * Posts an event to the bus
	 *
	 * @param event
	 */
	public void post(Object event)
	{
		try
		{
			BUS.post(event);
		}
		catch (Exception e)
		{
			// ignored
		}
	}
}
