package com.wt.sdk.net;

import android.app.Activity;
import android.net.Uri;

/**
 * Asks the game's server to check a channel login; extension is the check string
 * channel*+*user[*+*token]*+*1.
 */
public class LoginTask extends HttpTask {
	public LoginTask(Activity activity, String extension) {
		super(activity, "login", new Uri.Builder().appendQueryParameter("extension", extension));
	}
}
