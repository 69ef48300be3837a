/*
 * Robolectric tests that buy items the way the engine does, through CtrActivity's billing, on the
 * CMCC and Unicom channels. Shadows of the two channels' charge calls return a fixed answer while
 * paid is set and run the real call otherwise. The tests check toasts, the paid flag of the
 * one-time game, and which purchased reports reach the engine. Reports are collected by
 * engineReports, which queues a restore marker behind them.
 */
package com.zaldelix.ctr;

import static com.zaldelix.ctr.StartTest.launch;
import static com.zaldelix.ctr.StartTest.useSim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import com.zaldelix.ctr.billing.drateno.CtrBillingDrateno;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.cmgame.billing.api.GameInterface;
import com.unicom.dcLoader.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Buying items as the engine does, through CtrActivity's billing. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/** Set by a test to make the billing stand-ins answer paid; test code only. */
	static boolean paid;

	/**
	 * Shadows the CMCC static charge call for every test in this class that uses it.
	 */
	@Implements(GameInterface.class)
	public static class PaidGameInterface {
		@Implementation
		protected static int charge(String feeId) {
			// With paid set it answers 1; otherwise the reflector's Direct call runs the real
			// charge and bypasses this shadow.
			return paid ? 1 : reflector(Direct.class).charge(feeId);
		}

		@ForType(GameInterface.class)
		interface Direct {
			@Static
			@org.robolectric.util.reflector.Direct
			int charge(String feeId);
		}
	}

	@Implements(Utils.class)
	public static class PaidUtils {
		@RealObject
		Utils real;

		@Implementation
		protected int charge(String feeId) {
			// With paid set it answers 9; otherwise the real charge runs.
			return paid ? 9 : reflector(Direct.class, real).charge(feeId);
		}

		@ForType(Utils.class)
		interface Direct {
			@org.robolectric.util.reflector.Direct
			int charge(String feeId);
		}
	}

	@Before
	public void clearEngine() {
		CtrRenderer.REPORTS.clear();
		// paid is static, so it is reset to keep one test's setting from reaching the next.
		paid = false;
	}

	/** What reached the engine's GL thread since the last call, up to a marker queued behind it. */
	static List<String> engineReports(CtrBillingDrateno billing) throws InterruptedException {
		// The restore report is queued after any earlier purchase reports, so once it arrives,
		// everything before it has arrived too.
		billing.restoreTransactions(true);
		// Polls for at most 500 × 10 ms, which is 5 s.
		for (int i = 0; i < 500 && !CtrRenderer.REPORTS.toString().contains("transactionsRestored"); i++) {
			Thread.sleep(10);
		}
		List<String> events = new ArrayList<String>();
		for (String report : CtrRenderer.REPORTS) {
			// Each report must have been made on the engine's GL thread.
			assertTrue(report, report.contains(" on GLThread"));
			// Keeps the text before " on ". For example, "purchased(x) on GLThread" becomes
			// "purchased(x)".
			events.add(report.substring(0, report.indexOf(" on ")));
		}
		CtrRenderer.REPORTS.clear();
		// Drops the last event, which is the restore marker.
		return events.subList(0, events.size() - 1);
	}

	@Test
	public void unpaidBillsGrantNothing() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		billing.purchase("superpower1");
		// An unpaid CMCC bill shows the latest toast text and grants nothing.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), engineReports(billing));

		// The Unicom channel is checked the same way with the one-time game, which must stay
		// unpaid.
		useSim("46001");
		billing = launch().get().billing;
		billing.purchase("buyctrgame");
		assertEquals(Collections.emptyList(), engineReports(billing));
		assertFalse(billing.isPaidBuyGame());
	}

	private static void buyTwice() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		billing.purchase("buyctrgame");
		billing.purchase("buyctrgame"); // one-time and paid: canceled
		billing.purchase("superpower1");
		billing.purchase("superpower1"); // repeatable: billed again
		// Three grants are expected, in order: the game once, then the repeatable item twice.
		assertEquals(Arrays.asList("purchased(buyctrgame)", "purchased(superpower1)", "purchased(superpower1)"),
				engineReports(billing));
		assertTrue(billing.isPaidBuyGame());
	}

	@Test
	public void paidCmccBillGrantsTheItemOnce() throws Exception {
		paid = true;
		buyTwice();
		// The latest toast after a paid bill shows the success text.
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidUnicomBillGrantsTheItemOnce() throws Exception {
		paid = true;
		useSim("46001");
		buyTwice();
	}
}
