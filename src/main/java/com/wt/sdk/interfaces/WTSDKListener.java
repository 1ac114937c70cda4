package com.wt.sdk.interfaces;

/**
 * The game's side of login, account switch and logout, as WTSDK hands them on.
 */
public interface WTSDKListener {
	void onLoginResult(String result);

	void onSwitchAccount(String result);

	void onLogout(boolean success);
}
