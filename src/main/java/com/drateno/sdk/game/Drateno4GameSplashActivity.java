/*
 * Shows a logo at launch and then opens the game's main activity. The chosen channel may draw its
 * own logo and call the listener itself. Otherwise the SDK's logo is shown and the listener runs
 * after 2000 ms.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.forgamelib.R;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

/**
 * The launcher: the channel's logo, or the SDK's for 2 s, then the game's main activity.
 */
public class Drateno4GameSplashActivity extends Activity {
	public interface ShowListener {
		void onShowFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FrameLayout root = new FrameLayout(this);
		setContentView(root);
		// Opens the main activity by its class name from the config file, then finishes the splash
		// so Back does not return to it.
		final ShowListener listener = new ShowListener() {
			@Override
			public void onShowFinish() {
				startActivity(new Intent().setClassName(Drateno4GameSplashActivity.this,
						Drateno4GameBasic.getInstance().getMainActivityName()));
				finish();
			}
		};
		// A true answer means the channel now owns the call to onShowFinish; the SDK then adds
		// nothing.
		if (!YgChannelAdapterFactory.getInstance().getChannelAdapter().showChannelLogo(this, root, listener)) {
			ImageView logo = new ImageView(this);
			logo.setImageResource(R.drawable.drateno_logo);
			root.addView(logo);
			// Posting on the root view runs the callback on the main thread after the delay.
			root.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.onShowFinish();
				}
			}, 2000);
		}
	}
}
