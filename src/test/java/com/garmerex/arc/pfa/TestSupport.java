package com.garmerex.arc.pfa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garmerex.arc.lib.manager.SQLiteManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What several tests need: waiting for answers from other threads, and singletons that outlive a
 * test's application
 */
public class TestSupport
{
	/**
	 * Runs the main looper until the condition holds, for at most 10 s
	 */
	public static void waitFor(BooleanSupplier done)
	{
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Points the pet database, which keeps the first context it is given, at this test's
	 * application
	 */
	public static void resetDatabase() throws Exception
	{
		Field instance = SQLiteManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SQLiteManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Forgets the FileProvider roots kept from an earlier test's folders
	 */
	public static void clearFileProviderRoots() throws Exception
	{
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>)roots.get(null)).clear();
	}
}
