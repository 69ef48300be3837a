/*
 * Tells whether the player accepted a channel's pay confirm tip.
 */
package com.drateno.sdk.game.smspay;

public interface YgIConfirmPayListener {
	void onResult(boolean confirmed);
}
