/*
 * Reads the product's feeId and repeat flag, then calls the Utils SDK pay method with a listener
 * that maps the returned flag to onFailed, onCanceled or onSuccess. One-time products are recorded
 * as paid after a success. showConfirmTip answers the listener from canAlertConfirmDialog alone.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import com.talaya.share.android.utils.YLog;
import com.unicom.dcLoader.Utils;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterUnicom extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterUnicom";

	@Override
	public void pay(final Activity activity, final String productId, final Drateno4GameSmsPayListener listener) {
		JSONObject payInfo = this.getProductInfo(productId);
		String feeId = null;
		// With no product entry, isRepeat is false and feeId stays null, and that null is still
		// passed to pay.
		final boolean isRepeat = payInfo != null && payInfo.optBoolean(this.getProductIsRepeatedKey());
		if (payInfo != null) {
			feeId = payInfo.optString("feeId");
		} else {
			YLog.e(TAG, "payInfo is null" + ", productId=" + productId);

		}
		YLog.e(TAG, "call unicom pay method");
		Utils.getInstances().pay(activity,
				feeId,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String resCode, int flag, String resMsg) {
						// Flags other than 2, 3 and 9 call no listener method. On success the
						// listener is notified before the product is marked paid.
						switch (flag) {
						case 2: // 支付计费失败回调
							Log.v(TAG, "sms pay failed desc="+ resMsg);
							if (listener != null) {
								listener.onFailed();
							}
							break;

						case 3: // 支付取消回调
							Log.v(TAG, "sms pay cancel desc="+ resMsg);
							if (listener != null) {
								listener.onCanceled();
							}
							break;

						case 9: // 支付成功回调
							Log.v(TAG, "sms pay success desc="+ resMsg);
							if (listener != null) {
								listener.onSuccess();
							}
							if (!isRepeat) {
								YgSmsPayAdapterBase.setPaid(activity, productId);
							}
							break;
						}
					} // PayResult end
				});

	}

	@Override
	public void showConfirmTip(Activity activity, String productId,
			final YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId)) {
			if (listener != null) {
				listener.onResult(true);
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}
	}
}
