package com.zaldelix.ctr.billing.drateno;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.YgBuild;

import java.util.Properties;

/** The game's settings, kept in the SDK's config file. */
public class ConfigUtil {
	private static final ConfigUtil instance = new ConfigUtil();

	public static ConfigUtil getInstance() {
		return instance;
	}

	public Properties getBasicConfigProperties() {
		return YgBuild.getConfig(Drateno4GameApplication.getContext());
	}
}
