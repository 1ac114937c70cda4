/* Stand-in of the channel SDK (not served by any registry); see SFOnlineHelper. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean exited);
}
