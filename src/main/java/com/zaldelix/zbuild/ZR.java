package com.zaldelix.zbuild;

/** The game's resource ids, taken from aapt's R. */
public final class ZR {
	public static final class drawable {
		public static final int icon = com.zaldelix.ctr.R.drawable.icon;
	}
}
