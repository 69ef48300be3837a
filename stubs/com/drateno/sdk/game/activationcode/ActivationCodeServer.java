// Stand-in for the activation-code server, which is not part of this project: it refuses every code.
package com.drateno.sdk.game.activationcode;

class ActivationCodeServer {
	/** @return the server's JSON answer: state 0 with an error */
	static String verify(String code) {
		return "{\"state\":0,\"error\":\"activation code refused\"}";
	}
}
