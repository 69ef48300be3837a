package com.drateno.sdk.game.channel;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.YgBuild;

/**
 * Chooses the pay channel that every SDK call is routed through.
 */
public class YgChannelAdapterFactory {
	private static final YgChannelAdapterFactory instance = new YgChannelAdapterFactory();
	private YgChannelAdapterBase channelAdapter;

	public static YgChannelAdapterFactory getInstance() {
		return instance;
	}

	/** Makes an adapter of a class a channel names. */
	public static <T> T create(Class<?> adapterClass) {
		try {
			@SuppressWarnings("unchecked")
			T adapter = (T) adapterClass.getDeclaredConstructor().newInstance();
			return adapter;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(adapterClass.getName(), e);
		}
	}

	public String getUsePayChannelNames() {
		return YgBuild.getConfig(Drateno4GameApplication.getContext()).getProperty("payChannelNames");
	}

	public YgChannelAdapterBase getChannelAdapter() {
		return channelAdapter;
	}

	/**
	 * The first configured channel that serves the SIM's operator (and passes the multi-CM check
	 * where it asks for one), else the one with the highest no-match priority.
	 */
	public void init(Context context) {
		String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		int operator = 0;
		if ("46000".equals(sim) || "46002".equals(sim) || "46007".equals(sim)) {
			operator = 1;
		} else if ("46001".equals(sim) || "46006".equals(sim)) {
			operator = 4;
		}
		YgChannelAdapterBase matched = null;
		YgChannelAdapterBase best = null;
		for (String name : getUsePayChannelNames().split(",")) {
			YgChannelAdapterBase adapter;
			if (name.trim().equals(YgChannelAdapterCmcc.GAME_CHANNEL_NAME)) {
				adapter = new YgChannelAdapterCmcc();
			} else if (name.trim().equals(YgChannelAdapterUnicom.GAME_CHANNEL_NAME)) {
				adapter = new YgChannelAdapterUnicom();
			} else {
				continue;
			}
			if (matched == null && adapter.getIdOfOperator() == operator
					&& (!adapter.isCheckMulCM() || adapter.isMulCM(context))) {
				matched = adapter;
			}
			if (best == null || adapter.getNoMatchPriority() > best.getNoMatchPriority()) {
				best = adapter;
			}
		}
		channelAdapter = matched != null ? matched : best;
		channelAdapter.applicationInit(context);
	}
}
