/*
 * Stand-in for the asynchronous HTTP client library (net.callumtaylor.asynchttp), which is not
 * served: one query parameter.
 */
package net.callumtaylor.asynchttp.obj;

public class NameValuePair
{
	private final String name;
	private final String value;

	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
