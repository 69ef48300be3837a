/*
 * Gives the package name from the SDK's stored application context, which exists only after the
 * Application's onCreate.
 */
package com.zaldelix.utils;

import com.drateno.sdk.game.Drateno4GameApplication;

public class SystemInfo {
	public static String getPackageName() {
		return Drateno4GameApplication.getContext().getPackageName();
	}
}
