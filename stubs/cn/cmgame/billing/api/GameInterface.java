// Stand-in for the CMCC billing SDK: no carrier billing is reachable here, so every bill fails.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static final Set<String> activated = new HashSet<String>();

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** @return 1 paid, 2 failed, 3 cancelled; unpaid here */
	static int charge(String feeId) {
		return 2;
	}

	/** Answers on the UI thread; a one-time fee billed successfully stays activated. */
	public static void doBilling(final Activity activity, boolean ring, final boolean repeated, final String feeId,
			String cpParam, final IPayCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int result = charge(feeId);
				if (result == 1 && !repeated) {
					activated.add(feeId);
				}
				callback.onResult(result, feeId, null);
			}
		});
	}

	public static boolean getActivateFlag(String feeId) {
		return activated.contains(feeId);
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("退出游戏？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
