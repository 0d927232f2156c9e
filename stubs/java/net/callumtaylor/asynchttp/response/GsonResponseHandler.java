/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: a handler that parses the JSON body of a 2xx answer with Gson. The content stays null
 * when there was no such answer or the body did not parse.
 */
package net.callumtaylor.asynchttp.response;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

/**
 * @param <T> The type the body is parsed into
 */
public class GsonResponseHandler<T> extends ResponseHandler<T>
{
	private final Class<T> type;

	public GsonResponseHandler(Class<T> type)
	{
		this.type = type;
	}

	@Override
	public void onReceiveContent(ResponseBody body)
	{
		content = new Gson().fromJson(body.charStream(), type);
	}
}
