// Stand-in for the talaya utils' log: writes to android.util.Log.
package com.talaya.share.android.utils;

import android.util.Log;

public class YLog {
	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
