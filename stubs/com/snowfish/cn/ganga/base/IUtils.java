/* Stand-in of the channel SDK (not served by any registry); see SFOnlineHelper. */
package com.snowfish.cn.ganga.base;

import android.content.Context;

public class IUtils {
	/** The channel of the stand-in's account: the system property sf.channelId. */
	public static String getChannelId(Context context) {
		return System.getProperty("sf.channelId");
	}
}
