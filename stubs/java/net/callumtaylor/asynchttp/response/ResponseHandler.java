/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: the base of the response handlers. AsyncHttpClient reads the body into the content off
 * the main thread, then calls onSuccess() (2xx only) and onFinish() (always) on the main thread.
 */
package net.callumtaylor.asynchttp.response;

import net.callumtaylor.asynchttp.obj.ConnectionInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * @param <E> The type of the content the body is read into
 */
public abstract class ResponseHandler<E>
{
	private final ConnectionInfo connectionInfo = new ConnectionInfo();

	protected E content;

	public ConnectionInfo getConnectionInfo()
	{
		return connectionInfo;
	}

	public E getContent()
	{
		return content;
	}

	/**
	 * Reads the body of a 2xx answer into the content. Runs off the main thread.
	 */
	public abstract void onReceiveContent(ResponseBody body) throws IOException;

	/**
	 * Called on the main thread when the answer was 2xx, before onFinish
	 */
	public void onSuccess()
	{
	}

	/**
	 * Called on the main thread when the request has ended, whatever its outcome
	 */
	public void onFinish()
	{
	}
}
