/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served. It hands each request to OkHttp on a background thread and calls the handler back on the
 * main thread: onSuccess() for a 2xx answer, then onFinish() in every case. A request that can't be
 * made (a url OkHttp refuses, no connection) finishes with no content, as any failed request does.
 */
package net.callumtaylor.asynchttp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.obj.NameValuePair;
import net.callumtaylor.asynchttp.response.ResponseHandler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpClient
{
	private static final OkHttpClient httpClient = new OkHttpClient();

	/**
	 * Daemon threads, so that a pending request never keeps the process alive
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(runnable ->
	{
		Thread thread = new Thread(runnable, "AsyncHttpClient");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * The request paths are appended to this url as they are
	 */
	private final String baseUrl;

	public AsyncHttpClient(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	public AsyncHttpClient(Uri baseUri)
	{
		this(baseUri.toString());
	}

	/**
	 * GETs the base url itself
	 */
	public void get(ResponseHandler<?> handler)
	{
		execute(() -> new Request.Builder().url(baseUrl), handler);
	}

	/**
	 * GETs the path with the params as its query and the given request headers
	 */
	public void get(String path, List<NameValuePair> params, Headers headers, ResponseHandler<?> handler)
	{
		execute(() ->
		{
			HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
			for (NameValuePair param : params)
			{
				url.addQueryParameter(param.getName(), param.getValue());
			}

			return new Request.Builder().url(url.build()).headers(headers);
		}, handler);
	}

	/**
	 * POSTs the JSON body to the path
	 */
	public void post(String path, JsonBody body, ResponseHandler<?> handler)
	{
		execute(() -> new Request.Builder().url(baseUrl + path).post(body.getRequestBody()), handler);
	}

	/**
	 * @param request Builds the request on the background thread, where a url it refuses fails the request
	 */
	private void execute(Callable<Request.Builder> request, ResponseHandler<?> handler)
	{
		Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(() ->
		{
			try (Response response = httpClient.newCall(request.call().build()).execute())
			{
				handler.getConnectionInfo().responseCode = response.code();
				handler.getConnectionInfo().responseHeaders = response.headers();

				if (response.isSuccessful())
				{
					handler.onReceiveContent(response.body());
				}
			}
			catch (Exception e)
			{
				// A url OkHttp refuses, no connection, or a body that could not be read: the
				// content stays unset and the handler still finishes.
				e.printStackTrace();
			}

			mainHandler.post(() ->
			{
				if (handler.getConnectionInfo().responseCode / 100 == 2)
				{
					handler.onSuccess();
				}

				handler.onFinish();
			});
		});
	}
}
