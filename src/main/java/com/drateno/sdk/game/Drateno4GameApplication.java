package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;

import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

/**
 * Keeps the application context and picks the pay channel at start.
 */
public class Drateno4GameApplication extends Application {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		YgChannelAdapterFactory.getInstance().init(this);
	}
}
