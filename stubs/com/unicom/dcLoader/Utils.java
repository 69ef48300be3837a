// Stand-in for the Unicom billing SDK: no carrier billing is reachable here, so every bill fails.
package com.unicom.dcLoader;

import android.app.Activity;
import android.util.Log;

public class Utils {
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String resCode, int flag, String resMsg);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Activity activity, int mode) {
		Log.i("UnicomUtils", "initSDK");
	}

	/** @return 9 paid, 2 failed, 3 cancelled; unpaid here */
	int charge(String feeId) {
		return 2;
	}

	/** Answers on the UI thread. */
	public void pay(Activity activity, final String feeId, final UnipayPayResultListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int flag = charge(feeId);
				listener.PayResult(feeId, flag, flag == 9 ? "paid" : "failed");
			}
		});
	}
}
