/*
 * Stand-in for the support desk SDK (zendesk.support.request), which is not served: the screen of
 * a new support request. It shows, as text, the subject, tags, custom fields and attached files
 * it was opened with (RequestConfiguration.Builder.show). Nothing is sent anywhere.
 */
package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import zendesk.support.CustomField;

public class RequestActivity extends Activity
{
	static final String EXTRA_CONFIGURATION = "zendesk.request.configuration";

	public static RequestConfiguration.Builder builder()
	{
		return new RequestConfiguration.Builder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		RequestConfiguration configuration = (RequestConfiguration) getIntent().getSerializableExtra(EXTRA_CONFIGURATION);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);

		addText(list, configuration.subject);
		addText(list, "Tags: " + String.join(", ", configuration.tags));
		for (CustomField customField : configuration.customFields)
		{
			addText(list, customField.toString());
		}
		for (File file : configuration.files)
		{
			addText(list, "Attachment: " + file.getName());
		}

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(list);
		setContentView(scrollView);
	}

	private void addText(LinearLayout list, String text)
	{
		TextView textView = new TextView(this);
		textView.setText(text);
		list.addView(textView);
	}
}
