package com.wt.sdk.net;

import android.app.Activity;
import android.net.Uri;

import com.wt.sdk.PayParam;

/**
 * Asks the game's server for an order of the product that the role buys.
 */
public class PayTask extends HttpTask {
	public PayTask(Activity activity, PayParam payParam) {
		super(activity, "pay", new Uri.Builder()
				.appendQueryParameter("puId", payParam.getPuId())
				.appendQueryParameter("productId", payParam.getProductId())
				.appendQueryParameter("productName", payParam.getProductName())
				.appendQueryParameter("money", String.valueOf(payParam.getMoney()))
				.appendQueryParameter("serverId", payParam.getServerId())
				.appendQueryParameter("roleId", payParam.getRoleId()));
	}
}
