package com.garmerex.arc.lib.feedback;

import android.content.Context;
import android.content.Intent;

import com.garmerex.arc.lib.helper.FeedbackHelper;
import com.garmerex.arc.model.SupportRequest;

/**
 * Utility class to handle feedback interaction. Offers options to launch in-app feedback or an email
 */
public class Feedback
{
	/**
	 * Private constructor to avoid instantiation
	 */
	private Feedback()
	{
	}

	/**
	 * Exporter class for different feedback types
	 */
	public static class From
	{
		/**
		 * Private constructor to stop instantiation
		 */
		private From()
		{
		}

		/**
		 * Launches a new in-app feedback page
		 */
		public static void app(Context context)
		{
			FeedbackHelper.launchFeedbackOrMessage(context);
		}

		/**
		 * Launches a new email feedback sending view
		 */
		public static void email(Context context)
		{
			// The email subject and body are both built from this one support request.
			SupportRequest supportRequest = new SupportRequest(context);

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/html");

			intent.putExtra(Intent.EXTRA_TEXT, supportRequest.toString());
			// EXTRA_EMAIL and EXTRA_CC take String arrays; mail apps ignore a single String here.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
			intent.putExtra(Intent.EXTRA_CC, new String[]{"cc@developer.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, FeedbackHelper.createFeedbackSubject(context, supportRequest));

			// The chooser shows a picker every time, even when the user has set a default mail
			// app.
			context.startActivity(Intent.createChooser(intent, "Send via"));
		}
	}
}
