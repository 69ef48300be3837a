// Stand-in for the talaya utils' preferences: a string from a SharedPreferences file.
package com.talaya.share.android.utils;

import android.content.Context;

public class YoSharedPreferences {
	public static String getSharedPre(Context context, String file, String key, String defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
