/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: what a handler learns of the answer. AsyncHttpClient fills it in.
 */
package net.callumtaylor.asynchttp.obj;

import okhttp3.Headers;

public class ConnectionInfo
{
	/**
	 * The HTTP status, or 0 when no answer came
	 */
	public int responseCode;

	/**
	 * The answer's headers, or null when no answer came
	 */
	public Headers responseHeaders;
}
