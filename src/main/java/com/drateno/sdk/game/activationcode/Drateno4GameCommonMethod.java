package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Common SDK methods; method 1 asks for an activation code and checks it with the server.
 */
public class Drateno4GameCommonMethod {
	public static final int METHOD_ACTIVATION_CODE = 1;

	/** Hands the server's JSON answer to the listener; a cancelled dialog answers nothing. */
	public static void excuteCommonMethod(final Activity activity, int method, String param,
			final Drateno4GameCommonMethodListener listener) {
		if (method != METHOD_ACTIVATION_CODE) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText code = new EditText(activity);
				new AlertDialog.Builder(activity).setTitle("激活码").setView(code)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.callback(ActivationCodeServer.verify(code.getText().toString()));
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}
}
