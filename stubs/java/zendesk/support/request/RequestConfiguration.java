/*
 * Stand-in for the support desk SDK (zendesk.support.request), which is not served: what a new
 * request is prefilled with. Its Builder shows it in RequestActivity.
 */
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.support.CustomField;

public class RequestConfiguration implements Serializable
{
	String subject;
	List<String> tags = new ArrayList<>();
	List<CustomField> customFields = new ArrayList<>();
	List<File> files = new ArrayList<>();

	public static class Builder
	{
		private final RequestConfiguration configuration = new RequestConfiguration();

		public Builder withRequestSubject(String subject)
		{
			configuration.subject = subject;
			return this;
		}

		public Builder withTags(String... tags)
		{
			configuration.tags = new ArrayList<>(Arrays.asList(tags));
			return this;
		}

		public Builder withCustomFields(List<CustomField> customFields)
		{
			configuration.customFields = new ArrayList<>(customFields);
			return this;
		}

		public Builder withFiles(File... files)
		{
			configuration.files = new ArrayList<>(Arrays.asList(files));
			return this;
		}

		/**
		 * Opens RequestActivity with the request prefilled
		 */
		public void show(Context context)
		{
			Intent intent = new Intent(context, RequestActivity.class);
			intent.putExtra(RequestActivity.EXTRA_CONFIGURATION, configuration);
			context.startActivity(intent);
		}
	}
}
