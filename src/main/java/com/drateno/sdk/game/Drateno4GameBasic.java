/*
 * Routes the game's start, resume, exit, music and destroy calls to one basic adapter made for the
 * channel that YgChannelAdapterFactory chose when the application started. The game's main
 * activity calls init once and then the lifecycle methods. The adapter is created in init, so
 * every other adapter call depends on init having run first. Config values are read through
 * YgBuild using the application context.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

/**
 * The game's entry to the chosen channel's basic adapter.
 */
public class Drateno4GameBasic {
	private static final Drateno4GameBasic instance = new Drateno4GameBasic();
	private Context context;
	private Activity currentActivity;
	private YgBasicAdapterBase basicAdapter;

	public interface Drateno4GameExitListener {
		void onGameExit(boolean isExit);
	}

	public static Drateno4GameBasic getInstance() {
		return instance;
	}

	/** @param context the game's main activity */
	public void init(Context context) {
		this.context = context;
		// Makes a new adapter each time init runs, using the no-argument constructor of the class
		// the channel names; a failed construction surfaces as IllegalStateException.
		basicAdapter = YgChannelAdapterFactory.create(
				YgChannelAdapterFactory.getInstance().getChannelAdapter().getBasicAdapterClass());
		basicAdapter.init(context);
	}

	public void onResume(Activity activity) {
		// Set on each resume and never cleared here, so getCurrentActivity keeps returning the
		// last resumed activity.
		currentActivity = activity;
		basicAdapter.onResume(activity);
	}

	public void destroy() {
		basicAdapter.destroy();
	}

	public Context getContext() {
		return context;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public String getMainActivityName() {
		// Reads the config through the application context rather than the context given to init,
		// so the splash can call this before init.
		return YgBuild.getConfig(Drateno4GameApplication.getContext()).getProperty("mainActivityName");
	}

	public void exitGame(Activity activity, Drateno4GameExitListener listener) {
		// The base adapter confirms with true at once; a channel can ask the player first.
		basicAdapter.exitGame(activity, listener);
	}

	public boolean isMusicAvailable(Context context) {
		return basicAdapter.isMusic();
	}

	public String getPublishChannelName(Context context) {
		return YgBuild.getPublishChannelName(context);
	}
}
