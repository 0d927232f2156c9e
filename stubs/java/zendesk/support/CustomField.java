/*
 * Stand-in for the support desk SDK (zendesk.support), which is not served: the value of one
 * custom field of a request.
 */
package zendesk.support;

import java.io.Serializable;

public class CustomField implements Serializable
{
	private final Long id;
	private final String value;

	public CustomField(Long id, String value)
	{
		this.id = id;
		this.value = value;
	}

	/**
	 * "id: value", as RequestActivity shows it
	 */
	@Override
	public String toString()
	{
		return id + ": " + value;
	}
}
