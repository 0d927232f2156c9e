/*
 * Stand-in for the support desk SDK (zendesk.core), which is not served: holds whether the app has
 * set up its support desk account. Nothing is sent anywhere.
 */
package zendesk.core;

import android.content.Context;
import android.text.TextUtils;

public enum Zendesk
{
	INSTANCE;

	private boolean initialized;

	/**
	 * Sets up the account. Empty account details leave the SDK uninitialised.
	 *
	 * @param context        Application context
	 * @param zendeskUrl     The support desk's url
	 * @param applicationId  The app's id in the account
	 * @param oauthClientId  The app's client id in the account
	 */
	public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId)
	{
		initialized = !TextUtils.isEmpty(zendeskUrl) && !TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(oauthClientId);
	}

	public boolean isInitialized()
	{
		return initialized;
	}
}
