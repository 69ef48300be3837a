// Stand-in for the online-config service: the values the server would send are kept in the
// SharedPreferences file "online_config", which a test or a try writes.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
