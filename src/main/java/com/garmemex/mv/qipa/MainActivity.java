/*
 * Wires the launcher screen to QPYSDK. onCreate registers this activity as WTSDK's listener, runs
 * the splash and initialises QPYSDK with settings read from assets, then binds six buttons to
 * login, logout, pay, role-data report, account switch and exit. Each overridden lifecycle
 * callback is forwarded to the activity callback that WTSDK holds. Login, switch and logout
 * results coming back through WTSDK are written into the one text view. The pay and report buttons
 * always send the payParam and extraData fields, so whatever fills those objects before a click is
 * what goes out.
 */
package com.garmemex.mv.qipa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wt.sdk.ActivityCallbackAdapter;
import com.wt.sdk.PayParam;
import com.wt.sdk.QPYSDK;
import com.wt.sdk.SDKParams;
import com.wt.sdk.UserExtraData;
import com.wt.sdk.WTSDK;
import com.wt.sdk.interfaces.WTSDKListener;

/**
 * The launcher: starts the SDK layer with the app's settings, and its buttons log in, log out,
 * pay, report role data, switch account and exit, with the product and role that it holds.
 */
public class MainActivity extends Activity implements WTSDKListener {
	/**
	 * The same instance goes out on every pay click, so fields set on it stay in place for later
	 * payments until they are set again.
	 */
	final PayParam payParam = new PayParam();
	final UserExtraData extraData = new UserExtraData();
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		textView = findViewById(R.id.textView1);
		final QPYSDK sdk = QPYSDK.getInstance();
		// WTSDK calls its listener without checking for null, so the listener must be set before
		// any login, switch or logout result can arrive.
		WTSDK.getInstance().setSDKListener(this);
		sdk.splash();
		sdk.initSDK(this, new SDKParams(this));
		findViewById(R.id.button1).setOnClickListener(v -> sdk.login());
		findViewById(R.id.button2).setOnClickListener(v -> sdk.logout());
		findViewById(R.id.button3).setOnClickListener(v -> sdk.pay(this, payParam));
		findViewById(R.id.button4).setOnClickListener(v -> sdk.submitExtendData(extraData));
		findViewById(R.id.button5).setOnClickListener(v -> sdk.switchLogin());
		findViewById(R.id.button6).setOnClickListener(v -> sdk.exit(this::finish));
		// callback() returns WTSDK's stored callback, which stays null until setActivityCallback
		// is called, so it must be set by this point or this call throws NullPointerException.
		callback().onCreate();
	}

	/**
	 * The callback is looked up on every call rather than cached, so a callback replaced later
	 * through setActivityCallback receives the events after that.
	 */
	private ActivityCallbackAdapter callback() {
		return WTSDK.getInstance().getActivityCallback();
	}

	@Override
	protected void onStart() {
		super.onStart();
		callback().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		callback().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		callback().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		callback().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		callback().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		callback().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		callback().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callback().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The callback sees the back press before the default handling in super runs.
		callback().onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onLoginResult(String result) {
		textView.setText(result);
	}

	@Override
	public void onSwitchAccount(String result) {
		textView.setText(result);
	}

	@Override
	public void onLogout(boolean success) {
		// Shows 注销 (logout) followed by the flag, for example "注销: true".
		textView.setText("注销: " + success);
	}
}
