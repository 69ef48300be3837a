/*
 * Thin pass-through to android.util.Log at info and debug levels.
 */
package com.zaldelix.ctr;

import android.util.Log;

/** The game's log. */
public class L {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
