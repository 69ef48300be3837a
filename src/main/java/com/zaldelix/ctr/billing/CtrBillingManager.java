/*
 * Base for the billing the engine calls. Subclasses implement the abstract queries and actions and
 * fill itemList with the game's item names and products. When a purchase, restore or activation
 * result comes in, a subclass calls purchased, transactionsRestored or onActiveCodeResult. These
 * forward to CtrRenderer's static methods to reach the engine.
 */
package com.zaldelix.ctr.billing;

import android.app.Activity;

import com.zaldelix.ctr.CtrRenderer;
import com.zaldelix.ctr.CtrView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The billing the engine calls, and the calls back into the engine.
 */
public abstract class CtrBillingManager {
	/**
	 * The activity and view are fixed at construction for subclasses to use.
	 */
	protected final Activity activity;
	protected final CtrView view;
	/** The game's item name -> its product. */
	protected final Map<String, ProductDescription> itemList = new LinkedHashMap<String, ProductDescription>();

	/**
	 * Immutable description of one product as the billing sells it.
	 */
	public static class ProductDescription {
		public final String marketid;
		public final boolean consumable;
		public final String price;
		public final boolean restorable;

		public ProductDescription(String marketid, boolean consumable, String price) {
			// Without a fourth argument, restorable defaults to true.
			this(marketid, consumable, price, true);
		}

		public ProductDescription(String marketid, boolean consumable, String price, boolean restorable) {
			this.marketid = marketid;
			this.consumable = consumable;
			this.price = price;
			this.restorable = restorable;
		}
	}

	public CtrBillingManager(Activity activity, CtrView view) {
		this.activity = activity;
		this.view = view;
	}

	/** @return the first item sold as sku, null when none is */
	public String getKeyByValue(String sku) {
		// Scans in insertion order, so when two items share a market id the first one added is
		// returned. For example, items a and b both sold as "x" give a for "x".
		for (Map.Entry<String, ProductDescription> entry : itemList.entrySet()) {
			if (entry.getValue().marketid.equals(sku)) {
				return entry.getKey();
			}
		}
		// A sku that no item sells gives null.
		return null;
	}

	public abstract boolean available();

	public abstract void purchase(String item);

	public abstract void onDestroy();

	public abstract void restoreTransactions(boolean forced);

	public abstract void updatePrices();

	public abstract int buyInPack();

	public abstract int buyInLevel();

	public abstract boolean isPaidBuyGame();

	public abstract void exitGame();

	public abstract boolean isMusicAvailable();

	public abstract String getChannelName();

	public abstract boolean isGameHardBuy();

	public abstract void showActiveCode();

	public abstract String getYodo1Property(String key);

	public abstract boolean isSupportActiveCode();

	public void purchased(String item) {
		// Every engine callback goes through these three methods, so a subclass never calls
		// CtrRenderer directly.
		CtrRenderer.purchased(item);
	}

	public void transactionsRestored() {
		CtrRenderer.transactionsRestored();
	}

	public void onActiveCodeResult(boolean ok) {
		CtrRenderer.onActiveCodeResult(ok);
	}
}
