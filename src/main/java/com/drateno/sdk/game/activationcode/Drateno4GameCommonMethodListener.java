/*
 * Receives the server's JSON answer for a common method call.
 */
package com.drateno.sdk.game.activationcode;

public interface Drateno4GameCommonMethodListener {
	void callback(String result);
}
