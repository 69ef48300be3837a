/*
 * Runs one SMS purchase through the pay adapter of the chosen channel. The channel's confirm tip
 * comes first, and pay runs only after the player confirms. Whether a product is paid is read from
 * the base adapter's stored flags, so no adapter is needed for that check.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.smspay.YgIConfirmPayListener;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * The game's entry to SMS pay through the chosen channel.
 */
public class Drateno4GameSmsPay {
	private static final Drateno4GameSmsPay instance = new Drateno4GameSmsPay();

	public static Drateno4GameSmsPay getInstance() {
		return instance;
	}

	/** Asks the channel to confirm, then pays; a refused confirm cancels. */
	public void startPay(final Activity activity, final String productId, final Drateno4GameSmsPayListener listener) {
		// Each purchase makes its own adapter from the channel's pay class, so no adapter state
		// carries over between purchases.
		final YgSmsPayAdapterBase payAdapter = YgChannelAdapterFactory.create(
				YgChannelAdapterFactory.getInstance().getChannelAdapter().getPayAdapterClass());
		payAdapter.showConfirmTip(activity, productId, new YgIConfirmPayListener() {
			@Override
			public void onResult(boolean confirmed) {
				if (confirmed) {
					// The listener is passed on unchanged, including when it is null.
					payAdapter.pay(activity, productId, listener);
				} else if (listener != null) {
					listener.onCanceled();
				}
			}
		});
	}

	/**
	 * Reads the stored paid flag directly, so it answers false for any product that was never
	 * bought.
	 */
	public boolean isPaid(Context context, String productId) {
		return YgSmsPayAdapterBase.isPaid(context, productId);
	}
}
