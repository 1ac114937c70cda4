/* Stand-in of the channel SDK (not served by any registry); see SFOnlineHelper. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String type, String msg);
}
