/* Stand-in of the channel SDK (not served by any registry); see SFOnlineHelper. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object ext);

	void onLoginFailed(String reason, Object ext);

	void onLogout(Object ext);
}
