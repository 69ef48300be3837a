/*
 * The game's main activity. It builds the GL view and the billing, starts the SDK's basic adapter,
 * and forwards lifecycle events to each. It also sets the foreground flag that local pushes check.
 */
package com.zaldelix.ctr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.zaldelix.ctr.billing.drateno.CtrBillingDrateno;

/** The game's main activity, home of the engine and its billing. */
public class CtrActivity extends Activity {
	/** Read by the engine. */
	public CtrBillingDrateno billing;
	/**
	 * Created in onCreate and paused and resumed along with the activity.
	 */
	private CtrView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new CtrView(this);
		setContentView(view);
		// The billing is built before the SDK's basic init runs.
		billing = new CtrBillingDrateno(this, view);
		// Must come before onResume, which calls the adapter this creates.
		Drateno4GameBasic.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While this flag is true, the push receiver posts nothing.
		CtrApp.ACTIVITY_IN_FOREGROUND = true;
		view.onResume();
		Drateno4GameBasic.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		// Cleared before the view pauses, so pushes count as background from here on.
		CtrApp.ACTIVITY_IN_FOREGROUND = false;
		view.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The billing is torn down before the SDK adapter is destroyed.
		billing.onDestroy();
		Drateno4GameBasic.getInstance().destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing sees every result first; only results it does not handle reach the
		// superclass.
		if (!billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
