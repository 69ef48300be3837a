package com.zaldelix.ctr;

import com.drateno.sdk.game.Drateno4GameApplication;

public class CtrApp extends Drateno4GameApplication {
	/** Set while CtrActivity is resumed; local pushes are dropped then. */
	public static boolean ACTIVITY_IN_FOREGROUND = false;
}
