/*
 * Reads a product's fee id and repeat flag from the base product table and skips billing for
 * one-time products the SDK already marks as activated. Otherwise it calls GameInterface.doBilling
 * with a callback that maps result codes to listener calls, and records one-time products as paid
 * on success. showConfirmTip answers the listener from canAlertConfirmDialog without showing a
 * dialog.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.talaya.share.android.utils.YLog;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterCMCC extends YgSmsPayAdapterBase {
	private static final String TAG = "YgSmsPayAdapterCMCC";
	private static boolean needJudgeOrder = true;
	/**
	 *  调用方法时机：
	 *  	1. 如果计费点可重复购买，或没有支付过时，进行用户支付
	 *  
	 * @param productId 计费点 
	 * @param listener 支付结果回调
	 */
	@Override
	public void pay(final Activity activity, final String productId,	final Drateno4GameSmsPayListener listener) {
		JSONObject jsonObj = this.getProductInfo(productId);
		if (jsonObj == null) {
			YLog.e(TAG, productId + " not exit");
		}
		
		String feeId = jsonObj.optString(this.getProductFeeIdKey());
		if (feeId == null || feeId.length() < 1) {
			YLog.e(TAG, "feeId is null");
		}
		final boolean isRepeat = jsonObj.optBoolean(this.getProductIsRepeatedKey());
		// A one-time product that is already activated skips billing and reports onCanceled.
		if (isRepeat || !GameInterface.getActivateFlag(feeId)) {
			GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String result = "";
					// Code 1 means success, 2 failure and 3 cancel, and any other code counts as
					// failure. Only codes 1 and 2 set result, so only they show a toast.
					switch (resultCode) {
					case 1:
						result = "支付成功";
						if (!isRepeat) {
							YgSmsPayAdapterBase.setPaid(activity, productId);
						}
						if (listener != null) {
							listener.onSuccess();
						}
						break;
					case 2:
						result = "支付失败";
						if (listener != null) {
							listener.onFailed();
						}
						break;
					case 3:
						if (listener != null) {
							listener.onCanceled();
						}
						break;
					default:
						if (listener != null) {
							listener.onFailed();
						}
						break;
					}

					if (result != null && result.length() > 0) {
						Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
					}
				}
			};
		
			boolean ring =true;
			GameInterface.doBilling(activity, ring, isRepeat, feeId, null, billingCallback);
		} else if (listener != null) {
			listener.onCanceled();
		}
	}
	@Override
	public void showConfirmTip(Activity activity, String productId,final YgIConfirmPayListener listener) {
		if(canAlertConfirmDialog(activity, productId)){
			if(listener != null){
				listener.onResult(true);
			}
		}else{
			if(listener != null){
				listener.onResult(false);
			}
		}
	}

}
