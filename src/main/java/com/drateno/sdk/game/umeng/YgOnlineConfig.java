package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Switches sent by the online-config service.
 */
public class YgOnlineConfig {
	private static final YgOnlineConfig instance = new YgOnlineConfig();

	public static YgOnlineConfig getInstance() {
		return instance;
	}

	/** @return the value the server sent for key, empty when it sent none */
	public String getOnlineConfigInfo(Context context, String key) {
		return MobclickAgent.getConfigParams(context, key);
	}
}
