/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: a JSON request body.
 */
package net.callumtaylor.asynchttp.obj;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBody
{
	private final RequestBody requestBody;

	private JsonBody(RequestBody requestBody)
	{
		this.requestBody = requestBody;
	}

	public static JsonBody create(JsonObject json)
	{
		return new JsonBody(RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8")));
	}

	public RequestBody getRequestBody()
	{
		return requestBody;
	}
}
