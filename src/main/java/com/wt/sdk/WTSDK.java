package com.wt.sdk;

import com.wt.sdk.interfaces.WTSDKListener;

/**
 * Joins the game to the channel adapter: keeps the activity callback that the adapter sets, which
 * the game's activity reaches to forward its lifecycle, and hands login, account switch and logout
 * results on to the game's listener.
 */
public class WTSDK {
	private static WTSDK s_instance;

	private ActivityCallbackAdapter activityCallback;
	private WTSDKListener listener;

	public static WTSDK getInstance() {
		if (s_instance == null) {
			s_instance = new WTSDK();
		}
		return s_instance;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public ActivityCallbackAdapter getActivityCallback() {
		return activityCallback;
	}

	public void setSDKListener(WTSDKListener listener) {
		this.listener = listener;
	}

	public void onLoginResult(String result) {
		listener.onLoginResult(result);
	}

	public void onSwitchAccount(String result) {
		listener.onSwitchAccount(result);
	}

	public void onLogout(boolean success) {
		listener.onLogout(success);
	}
}
