package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.YgBuild;

import java.util.Properties;

/**
 * A channel's start, exit and music handling.
 */
public abstract class YgBasicAdapterBase {
	private boolean supportSmsPay;
	private boolean supportCommunity;

	public void init(Context context) {
		Properties properties = YgBuild.getConfig(context);
		supportSmsPay = Boolean.parseBoolean(properties.getProperty("isSupportSmsPay"));
		supportCommunity = Boolean.parseBoolean(properties.getProperty("isSupportCommunity"));
		initOtherConfigInfo(properties);
	}

	/** A hook for a channel's own config keys. */
	protected void initOtherConfigInfo(Properties properties) {
	}

	public boolean isSupportSmsPay() {
		return supportSmsPay;
	}

	public boolean isSupportCommuntiy() {
		return supportCommunity;
	}

	public void onResume(Activity activity) {
	}

	public void destroy() {
	}

	public boolean isIniting() {
		return false;
	}

	public abstract boolean isMusic();

	/** Without an exit screen of the channel's own, the exit is confirmed at once. */
	public void exitGame(Activity activity, Drateno4GameBasic.Drateno4GameExitListener listener) {
		onGameConfirmExit(listener);
	}

	public void onGameConfirmExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
		if (listener != null) {
			listener.onGameExit(true);
		}
	}

	public void onGameCancleExit(Drateno4GameBasic.Drateno4GameExitListener listener) {
		if (listener != null) {
			listener.onGameExit(false);
		}
	}
}
