/*
 * Starts one local server process for the test run and points the locator, content and CDN
 * properties at it; later starts reuse the port, and reuse the process while it is alive.
 */
package com.garmerex.arc.pfa;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Runs stubs/server/LocalServer.java on a free local port for the tests, and points the app's
 * host settings at it.
 */
public class TestServer
{
	private static Process process;
	private static int port;

	public static synchronized String start() throws Exception
	{
		if (port == 0)
		{
			// Port 0 lets the system pick a free port; the socket closes before the server binds
			// it, and the port is kept for every later start.
			try (ServerSocket socket = new ServerSocket(0))
			{
				port = socket.getLocalPort();
			}
		}

		String base = "http://127.0.0.1:" + port + "/";
		System.setProperty("pfa.locator.url", base);
		System.setProperty("pfa.content.url", base);
		System.setProperty("pfa.cdn.url", base + "bundles/2/live/unpacked/");

		if (process == null || !process.isAlive())
		{
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			process = new ProcessBuilder(java, "stubs/server/LocalServer.java", String.valueOf(port)).inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(TestServer::stop));

			// Tries to connect every 100 ms until the server accepts, rethrowing the last failure
			// after 30 s.
			for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100))
			{
				try (Socket ignored = new Socket("127.0.0.1", port))
				{
					break;
				}
				catch (Exception e)
				{
					if (System.currentTimeMillis() > end) throw e;
				}
			}
		}

		return base;
	}

	public static synchronized void stop()
	{
		if (process != null)
		{
			process.destroy();
			try
			{
				process.waitFor();
			}
			catch (InterruptedException ignored)
			{
			}
		}
	}
}
