/*
 * Base for a channel's SMS pay. Subclasses show the confirm tip and pay. The base looks up product
 * entries in a JSON asset that is parsed once and shared by all instances. It keeps per-product
 * paid flags in private shared preferences, and canAlertConfirmDialog combines the two to decide
 * whether a product may be bought.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel's SMS pay; products are described in assets/drateno_pay_config.json.
 */
public abstract class YgSmsPayAdapterBase {
	/**
	 * Name of the preferences file; each product id is a boolean key in it.
	 */
	private static final String PAID_PREFS = "drateno_paid";
	/**
	 * Stays null until the first lookup succeeds; it is shared across all channels and adapter
	 * instances.
	 */
	private static JSONObject products;

	public abstract void pay(Activity activity, String productId, Drateno4GameSmsPayListener listener);

	public abstract void showConfirmTip(Activity activity, String productId, YgIConfirmPayListener listener);

	/** @return the product's entry, null when the config has none */
	public JSONObject getProductInfo(String productId) {
		// Locking on the class means concurrent first lookups parse the file once.
		synchronized (YgSmsPayAdapterBase.class) {
			if (products == null) {
				// Uses the application context, so the Application's onCreate must have run.
				Context context = Drateno4GameApplication.getContext();
				try (InputStream in = context.getAssets().open("drateno_pay_config.json")) {
					// The "\\A" delimiter makes next() return the whole stream as one token. An
					// empty file makes next() throw NoSuchElementException, which the catch below
					// does not cover.
					products = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				} catch (IOException | JSONException e) {
					// products stays null on failure, so the next lookup tries to load again.
					throw new IllegalStateException("drateno_pay_config.json", e);
				}
			}
		}
		// Returns null when the id is absent or its value is not a JSON object.
		return products.optJSONObject(productId);
	}

	/**
	 * Key of the fee id inside a product entry; a subclass can override it.
	 */
	public String getProductFeeIdKey() {
		return "feeId";
	}

	public String getProductIsRepeatedKey() {
		return "isRepeated";
	}

	public static void setPaid(Context context, String productId) {
		// apply writes to disk later, but the in-memory preferences change at once, so isPaid sees
		// the flag immediately.
		context.getSharedPreferences(PAID_PREFS, Context.MODE_PRIVATE).edit().putBoolean(productId, true).apply();
	}

	public static boolean isPaid(Context context, String productId) {
		// A product that was never set reads as false.
		return context.getSharedPreferences(PAID_PREFS, Context.MODE_PRIVATE).getBoolean(productId, false);
	}

	/** A known product may be bought when it repeats or is not paid yet. */
	public boolean canAlertConfirmDialog(Activity activity, String productId) {
		JSONObject info = getProductInfo(productId);
		// A missing isRepeated key reads as false. For example, a one-time product already paid
		// gives false, a repeating product gives true, and an id missing from the config gives
		// false.
		return info != null && (info.optBoolean(getProductIsRepeatedKey()) || !isPaid(activity, productId));
	}
}
