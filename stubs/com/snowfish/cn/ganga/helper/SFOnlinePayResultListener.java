/* Stand-in of the channel SDK (not served by any registry); see SFOnlineHelper. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onFailed(String errorMsg);

	void onOderNo(String orderNo);

	void onSuccess(String msg);
}
