/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: a handler that keeps the body as text.
 */
package net.callumtaylor.asynchttp.response;

import java.io.IOException;

import okhttp3.ResponseBody;

public class BasicResponseHandler extends ResponseHandler<String>
{
	@Override
	public void onReceiveContent(ResponseBody body) throws IOException
	{
		content = body.string();
	}
}
