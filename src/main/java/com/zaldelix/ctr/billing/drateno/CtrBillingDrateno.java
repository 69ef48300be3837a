/*
 * Connects the game's billing layer to the Drateno SDK. The constructor fills the inherited item
 * map, which links game item keys to market product ids and price labels. When the game buys an
 * item, purchase looks up its product id and starts an SMS payment; on success it queues
 * purchased(item) on the view's event queue. Pack, level, hard-buy and activation-code queries
 * read the SDK's basic config properties through ConfigUtil. Exit, music, channel and
 * activation-code flows call the SDK with its current activity, and their results come back
 * through inherited callbacks.
 */
package com.zaldelix.ctr.billing.drateno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethodListener;
import com.drateno.sdk.game.umeng.YgOnlineConfig;
import com.zaldelix.ctr.CtrView;
import com.zaldelix.ctr.L;
import com.zaldelix.ctr.billing.CtrBillingManager;
import com.zaldelix.utils.SystemInfo;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CtrBillingDrateno extends CtrBillingManager {
	// Debug tag, for logging
	static protected String TAG = "CtrBillingGoogle";

	// (arbitrary) request code for the purchase flow
	protected static final int RC_REQUEST = 10001;

	// Test product ids
	protected static String TEST_PURCHASE_SUCCEDED = "android.test.purchased";
	protected static String TEST_PURCHASE_CANCELED = "android.test.canceled";

	/**
	 * Starts false and is read by available() and updatePrices(); while it is false, the billing
	 * layer reports itself unavailable and price updates are skipped.
	 */
	protected boolean supported = false;

	/**
	 * Declared volatile so a value written on one thread is seen by updatePrices on another; while
	 * it is true, updatePrices returns at once.
	 */
	protected volatile boolean isBusy = false;

	/**
	 * Keeps exitGame to one SDK exit prompt at a time; it is set before the prompt opens and
	 * cleared in the prompt's callback.
	 */
	protected boolean isShowingCmExit = false;

	public CtrBillingDrateno(Activity pContext, CtrView pView) {
		super(pContext, pView);

		// ads builds offer a product that disables banners
		if (SystemInfo.getPackageName().contains("ads"))
			itemList.put("disableBanners",
					new ProductDescription("ctr_full_version", false, "0"));

		itemList.put("unlockBoxes", new ProductDescription(
				"product_unlock_allbox", false, "￥12"));// ￥12，脆皮盒子
		itemList.put("superpower1", new ProductDescription("product_sp1", true,
				"￥2"));// ￥2，超能力1
		itemList.put("superpower2", new ProductDescription("product_sp2", true,
				"￥4"));// ￥4，超能力2
		itemList.put("superpower3", new ProductDescription("product_sp3", true,
				"￥10"));// ￥10，超能力3
		// superpower4 and superpowerunlimited both use market id product_spul and differ only in
		// the boolean argument.
		itemList.put("superpower4", new ProductDescription("product_spul", true,
				"￥20"));// ￥20，无限超能力
		
		// All fifteen unlockBoxN keys share market id product_unlock_box1, so buying any of them
		// starts the same SDK product; the key passed to purchase decides what is granted.
		itemList.put("unlockBox1", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox2", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox3", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox4", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox5", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox6", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox7", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox8", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox9", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox10", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox11", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox12", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox13", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox14", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("unlockBox15", new ProductDescription("product_unlock_box1", false,
				"￥2", false));// ￥2
		itemList.put("superpowerunlimited", new ProductDescription(
				"product_spul", false, "￥20"));// ￥20，无限超能力
		itemList.put("buyctrgame", new ProductDescription("product_buy_game",
				false, "￥4"));// ￥4，收费激活购买游戏
	}

	@Override
	public boolean available() {
		return supported;
	}

	/**
	 * native 支付
	 * 
	 * @param sku
	 */
	@SuppressWarnings("unused")
	public void doNativePurchase(final String sku) {
		// Granting runs on the view's event queue. getKeyByValue turns the market id back into an
		// item key; any exception there is printed and swallowed, so nothing is granted.
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					L.i(TAG, "Item purchased is: " + sku);
					purchased(getKeyByValue(sku));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public String getProductId(String item) {
		// Throws NullPointerException for a key the constructor did not add, because get returns
		// null for it.
		return itemList.get(item).marketid;
	}

	@Override
	public void purchase(final String item) {
		L.i(TAG, "Starting a Purchase");
		// This literal check is false, so the SMS payment branch below is the one taken.
		boolean isDebug = "release".contains("debug");

		if (isDebug) {
			// debug builds grant the item without paying
			purchased(item);
		} else {
			String productId = getProductId(item);
			System.out.println("yodo1productid" + productId);
			// The SDK reports the outcome through this listener, and only onSuccess grants the
			// item.
			Drateno4GameSmsPay.getInstance().startPay(activity, productId,
					new Drateno4GameSmsPayListener() {

						@Override
						public void onSuccess() {
							view.queueEvent(new Runnable() {
								@Override
								public void run() {
									purchased(item);
								}
							});
						}

						@Override
						public void onFailed() {
							// Failure and cancel both queue empty tasks, so the game gets no
							// callback and the item stays ungranted.
							view.queueEvent(new Runnable() {
								@Override
								public void run() {
								}
							});
						}

						@Override
						public void onCanceled() {
							view.queueEvent(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					});
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void restoreTransactions(boolean forced) {
		// The forced flag is ignored; restoration is reported at once without asking the SDK.
		restored();
	}

	public void restored() {
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				transactionsRestored();
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		L.d(TAG, "handleActivityResult("+requestCode+","+resultCode+","+data+")");
		// Returning false tells the caller that the result was not handled here.
		return false;
	}


	/**
	 * We should update available prices
	 */
	@Override
	public void updatePrices() {
		// Skips the refresh while busy or unsupported; otherwise a price refresh is just a forced
		// restore.
		if (isBusy)
			return;

		if (!supported)
			return;

		restoreTransactions(true);
	}

	@Override
	public int buyInPack() {
		int pack = 0;
		Properties properties = ConfigUtil.getInstance()
				.getBasicConfigProperties();
		if (properties != null) {
			String strpack = properties.getProperty("buyPack");
			if (strpack != null) {
				// Returns 0 when the config or the buyPack key is missing; a non-numeric value
				// makes parseInt throw NumberFormatException to the caller.
				pack = Integer.parseInt(strpack);
			}
		}
		return pack;
	}

	@Override
	public int buyInLevel() {
		int level = 0;
		Properties properties = ConfigUtil.getInstance()
				.getBasicConfigProperties();
		if (properties != null) {
			String strpack = properties.getProperty("buyLevel");
			if (strpack != null) {
				// Follows the same rules as buyInPack, using the buyLevel key.
				level = Integer.parseInt(strpack);
			}
		}
		return level;
	}

	@Override
	public boolean isPaidBuyGame() {
		// Asks the SDK whether product_buy_game, the market id of the buyctrgame item, has been
		// paid.
		return Drateno4GameSmsPay.getInstance().isPaid(
				Drateno4GameApplication.getContext(), "product_buy_game");
	}

	@Override
	public void exitGame() {
		if (isShowingCmExit) {
			return;
		}
		isShowingCmExit = true;
		// The current activity is captured as final, so the callback finishes the same activity
		// the prompt was shown on.
		final Activity activity = Drateno4GameBasic.getInstance()
				.getCurrentActivity();
		Drateno4GameBasic.getInstance().exitGame(activity,
				new Drateno4GameBasic.Drateno4GameExitListener() {

					@Override
					public void onGameExit(boolean isExit) {
						isShowingCmExit = false;
						if (isExit) {
							// The activity is finished only when the SDK reports isExit true;
							// otherwise play continues with the guard already cleared.
							activity.finish();
						}
					}
				});
	}

	@Override
	public boolean isMusicAvailable() {
		return Drateno4GameBasic.getInstance().isMusicAvailable(
				Drateno4GameBasic.getInstance().getCurrentActivity());
	}

	@Override
	public String getChannelName() {
		// Both this and isMusicAvailable delegate to the SDK, passing its current activity.
		return Drateno4GameBasic.getInstance().getPublishChannelName(
				Drateno4GameBasic.getInstance().getCurrentActivity());
	}

	@Override
	public boolean isGameHardBuy() {
		boolean isDebug = "release".contains("debug");
		boolean hardBuy = false;

		if (!isDebug) {
			Properties properties = ConfigUtil.getInstance()
					.getBasicConfigProperties();
			if (properties != null) {
				String strpack = properties.getProperty("hardBuy");
				if (strpack != null) {
					// Uses contains rather than equals and tests true first, so any value
					// containing true gives true; other text or a missing key leaves false.
					if (strpack.contains("true")) {
						hardBuy = true;
					} else if (strpack.contains("false")) {
						hardBuy = false;
					}
				}
			}
		}

		return hardBuy;
	}

	@Override
	public void showActiveCode() {

		if (!isShowActivationReward()) {
			System.out
					.println("------- not support active code ! ----------");
			return;
		}

		// Calls the SDK's common method with code 1 and no extra data; the listener receives a
		// JSON string whose state field selects the dialog.
		Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameBasic
				.getInstance().getCurrentActivity(), 1, null,
				new Drateno4GameCommonMethodListener() {

					@Override
					public void callback(String result) {

						System.out
								.println("----------showActivationCodeDialog-------callback----------"
										+ result);

						JSONObject json;
						try {
							json = new JSONObject(result);
							int state = json.getInt("state");
							// States 0 and 1 each show a result dialog and any other state shows
							// nothing; a missing state or malformed JSON lands in the catch and is
							// only printed.
							switch (state) {
							case 0: {
								json.optString("error");
								showActivationCodeResult(state, "激活码验证失败");
							}
								break;
							case 1: {
								showActivationCodeResult(state, "激活码验证成功");
							}
								break;

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void showActivationCodeResult(final int state, final String msg) {
		final Activity activity = Drateno4GameBasic.getInstance()
				.getCurrentActivity();
		// The dialog is built inside runOnUiThread because this method is reached from the SDK
		// listener callback.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The game learns the result only after the player dismisses the
								// dialog with its button.
								switch (state) {
								case 0: {
									onActiveCodeResult(false);
									break;
								}
								case 1: {
									onActiveCodeResult(true);
									break;
								}
								}
							}
						});
				builder.show();
			}
		});

	}

	public boolean isShowActivationReward() {
		boolean result = false;
		// The local hasActivationCode flag and the online ActivateCode_<channel> switch must both
		// be on for the result to be true.
		String value = getStringValueFromSdkWithKey("hasActivationCode");
		if (value != null) {
			Context context = Drateno4GameApplication.getContext();
			String channelName = Drateno4GameBasic.getInstance()
					.getPublishChannelName(context);
			String on_off = YgOnlineConfig.getInstance().getOnlineConfigInfo(
					Drateno4GameBasic.getInstance().getCurrentActivity(),
					"ActivateCode_" + channelName);

			boolean isOpen = false;

			// Only the exact value on opens the switch; null, off or any other value keeps it
			// closed.
			if (on_off == null) {
				isOpen = false;
			} else if (on_off.equals("on")) {
				isOpen = true;
			} else if (on_off.equals("off")) {
				isOpen = false;
			}

			// parseBoolean is true only for the text true, ignoring case, so a missing key or
			// other text gives false.
			if (Boolean.parseBoolean(value) && isOpen) {
				result = true;
			}
		}
		return result;
	}

	public String getStringValueFromSdkWithKey(String key) {
		// Returns null when the properties exist but lack the key, and this initial value when the
		// properties are null.
		String value = "";
		Properties properties = ConfigUtil.getInstance()
				.getBasicConfigProperties();
		if (properties != null) {
			value = properties.getProperty(key);
		}
		return value;
	}

	@Override
	public String getYodo1Property(String key) {
		return getStringValueFromSdkWithKey(key);
	}

	@Override
	public boolean isSupportActiveCode() {
		// Activation-code support uses exactly the same check that decides whether the reward
		// dialog may be shown.
		return isShowActivationReward();
	}

}
