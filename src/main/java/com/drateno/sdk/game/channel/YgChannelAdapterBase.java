package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.drateno.sdk.game.Drateno4GameSplashActivity;

/**
 * A pay channel: its adapter classes and how it is chosen.
 */
public abstract class YgChannelAdapterBase {
	public abstract Class<?> getPayAdapterClass();

	public abstract Class<?> getBasicAdapterClass();

	public abstract Class<?> getCommunityAdapterClass();

	public abstract String getChannelName();

	/** @return true when the channel shows its own logo, false when the splash shows the SDK's */
	public boolean showChannelLogo(Activity activity, ViewGroup rootContainer, Drateno4GameSplashActivity.ShowListener callback) {
		return false;
	}

	/** Rank among the channels when none matches the SIM; the highest wins. */
	public int getNoMatchPriority() {
		return 0;
	}

	/** The SIM operator id this channel serves (1 CMCC, 4 Unicom, 0 none). */
	public int getIdOfOperator() {
		return 0;
	}

	public boolean isCheckMulCM() {
		return false;
	}

	public boolean isMulCM(Context context) {
		return false;
	}

	public void applicationInit(Context context) {
	}
}
