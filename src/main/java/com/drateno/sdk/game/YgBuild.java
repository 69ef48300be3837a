package com.drateno.sdk.game;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Build settings of the SDK, read from assets/drateno_config.properties.
 */
public class YgBuild {
	private static Properties config;

	/** The one loader of the config file; it is read once and kept. */
	public static synchronized Properties getConfig(Context context) {
		if (config == null) {
			config = new Properties();
			try (InputStream in = context.getAssets().open("drateno_config.properties")) {
				config.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("drateno_config.properties missing", e);
			}
		}
		return config;
	}

	public static String getPublishChannelName(Context context) {
		return getConfig(context).getProperty("publishChannelName");
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
