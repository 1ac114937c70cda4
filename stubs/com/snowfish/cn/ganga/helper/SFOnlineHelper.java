/*
 * Stand-in of the channel sign-in and payment SDK, which no registry serves and which is not
 * rebuilt here. Init always succeeds; login signs in the account that the system properties
 * sf.channelId, sf.userId and (optional) sf.token name, and fails when none is set; there is no
 * exit screen; every payment answers unpaid; the rest logs what it is given under the tag
 * SFOnlineHelper, so that a run can read it.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;

public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";

	private static SFOnlineLoginListener loginListener;

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object ext) {
		String channelId = IUtils.getChannelId(activity);
		String userId = System.getProperty("sf.userId");
		if (channelId == null || userId == null) {
			loginListener.onLoginFailed("no account", ext);
		} else {
			loginListener.onLoginSuccess(new SFOnlineUser(channelId, userId, System.getProperty("sf.token")), ext);
		}
	}

	public static void logout(Activity activity, Object ext) {
		loginListener.onLogout(ext);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void pay(Activity activity, int price, String itemName, int count, String extension,
			String notifyUrl, SFOnlinePayResultListener listener) {
		Log.i(TAG, "pay " + price + " " + itemName + " x" + count + " " + extension + " " + notifyUrl);
		listener.onFailed("unpaid");
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
	}

	public static void setData(Activity activity, String key, String value) {
		Log.i(TAG, "setData " + key + " " + value);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
