/*
 * Requests one page of nearby places from a locator web service and delivers the outcome as an
 * event on a shared bus rather than as a return value, so callers must subscribe to the bus to see
 * results. Both methods send the coordinate as query parameters and select the page with a Range
 * header. Each issues an asynchronous GET and, in its completion callback, posts a LocatorResponse
 * with connection info and any parsed places.
 */
package com.garmerex.arc.pfa.locator.helper;

import com.garmerex.arc.lib.Constants;
import com.garmerex.arc.lib.helper.BusHelper;
import com.garmerex.arc.pfa.locator.model.Place;
import com.garmerex.arc.pfa.locator.response.LocatorResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.NameValuePair;
import net.callumtaylor.asynchttp.response.GsonResponseHandler;

import okhttp3.Headers;

public class LocatorApiHelper
{
	/**
	 * Fetches one page of emergency vets near the given coordinate; page is zero-based, so page 0
	 * asks for the first LIMIT results.
	 */
	public static void getEmergencyVets(float lat, float lng, int page)
	{
		List<NameValuePair> params = new ArrayList<>(2);
		params.add(new NameValuePair("lat", Float.toString(lat)));
		params.add(new NameValuePair("lng", Float.toString(lng)));

		// Requests an inclusive index range, so with a limit of 10, page 2 becomes
		// "indices=20-29".
		Headers headers = Headers.of("Range", "indices="+(page*Constants.LIMIT)+"-"+((page*Constants.LIMIT)+Constants.LIMIT-1));

		// The base URL is read from the system property on every call and falls back to the
		// default; a new client is built per request.
		AsyncHttpClient client = new AsyncHttpClient(System.getProperty("pfa.locator.url", "https://locator.api.example/"));
		client.get("v1.2/" + Constants.LOCATOR_API_VETS, params, headers, new GsonResponseHandler<Place[]>(Place[].class) {
			@Override
			public void onSuccess()
			{

			}

			@Override
			public void onFinish()
			{
				// The event is posted even when no content was parsed, in which case it carries
				// only connection info and no places.
				LocatorResponse locatorResponse = new LocatorResponse();
				locatorResponse.setConnectionInfo(getConnectionInfo());

				if (getContent() != null)
				{
					// Arrays.asList is fixed-size, so copying into an ArrayList gives subscribers
					// a resizable list.
					locatorResponse.setPlaces(new ArrayList<>(Arrays.asList(getContent())));
				}

				BusHelper.getInstance().post(locatorResponse);
			}
		});
	}

	/**
	 * Same request as getEmergencyVets but against the hotel endpoint; both post the same
	 * LocatorResponse type, so the event alone does not say which query produced it.
	 */
	public static void getHotels(float lat, float lng, int page)
	{
		List<NameValuePair> params = new ArrayList<>(2);
		params.add(new NameValuePair("lat", Float.toString(lat)));
		params.add(new NameValuePair("lng", Float.toString(lng)));

		Headers headers = Headers.of("Range", "indices="+(page*Constants.LIMIT)+"-"+((page*Constants.LIMIT)+Constants.LIMIT-1));

		AsyncHttpClient client = new AsyncHttpClient(System.getProperty("pfa.locator.url", "https://locator.api.example/"));
		client.get("v1.2/" + Constants.LOCATOR_API_HOTEL, params, headers, new GsonResponseHandler<Place[]>(Place[].class) {
			@Override
			public void onSuccess()
			{

			}

			@Override
			public void onFinish()
			{
				LocatorResponse locatorResponse = new LocatorResponse();
				locatorResponse.setConnectionInfo(getConnectionInfo());

				if (getContent() != null)
				{
					locatorResponse.setPlaces(new ArrayList<>(Arrays.asList(getContent())));
				}

				BusHelper.getInstance().post(locatorResponse);
			}
		});
	}
}
