/*
 * Robolectric tests for the engine's non-purchase billing calls. Each test launches CtrActivity
 * through StartTest and drives its billing. The tests check the channel settings from the shipped
 * config, the CMCC exit dialog, music flags kept in shared preferences, and the activation code
 * flow, which an online switch stored in preferences turns on. Engine callbacks are read from
 * CtrRenderer.REPORTS, which is cleared before each test.
 */
package com.zaldelix.ctr;

import static com.zaldelix.ctr.PurchaseTest.engineReports;
import static com.zaldelix.ctr.StartTest.launch;
import static com.zaldelix.ctr.StartTest.useSim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.zaldelix.ctr.billing.drateno.CtrBillingDrateno;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The engine's other calls into the billing: restore, settings, exit, music, activation code. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void clearEngine() {
		// REPORTS is static and outlives a test, so it is cleared to keep earlier reports out of
		// the next test.
		CtrRenderer.REPORTS.clear();
	}

	@Test
	public void restoreReachesEngineAndUpdatePricesWaitsForBilling() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		// engineReports queues a restore marker and drops it, so an empty list means updatePrices
		// queued nothing ahead of the marker.
		billing.updatePrices(); // billing is not available(): nothing restored
		assertEquals(Collections.emptyList(), engineReports(billing));
	}

	@Test
	public void settingsComeFromTheShippedConfig() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		// These values come from the shipped config; the default SIM selects the cmcc01 channel.
		assertEquals(1, billing.buyInPack());
		assertEquals(12, billing.buyInLevel());
		assertFalse(billing.isGameHardBuy());
		assertEquals("true", billing.getYodo1Property("hasActivationCode"));
		assertEquals("cmcc01", billing.getChannelName());
	}

	private static AlertDialog latestDialog() {
		// Gives null when no dialog has been shown, as the last test relies on.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper lets work posted by the click run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cmccExitAsksAndOnlyConfirmFinishes() throws Exception {
		CtrActivity game = launch().get();
		game.billing.exitGame();
		// The negative button cancels the exit, so the activity must keep running; the positive
		// button below finishes it.
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.billing.exitGame();
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void musicFollowsCmccSettingElseSdkAndIsOffForUnicom() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		// With no music preferences stored, the answer follows the SDK's flag, which is true here.
		assertTrue(billing.isMusicAvailable()); // the SDK's flag
		// commit writes synchronously, so the next call already reads the stored setting.
		app.getSharedPreferences("Drateno_4_game_Music", 0).edit()
				.putString("isSetMusic", "true").putString("isMusicAvailable", "false").commit();
		assertFalse(billing.isMusicAvailable());
		// 46001 maps to operator 4 in the factory, so the next launch picks the Unicom channel,
		// whose music answer is false.
		useSim("46001");
		assertFalse(launch().get().billing.isMusicAvailable());
	}

	@Test
	public void activationCodeIsRefusedAndTheResultReachesEngine() throws Exception {
		// The online switch is kept in the online_config preferences under a key holding the
		// channel name; only "on" enables the feature.
		app.getSharedPreferences("online_config", 0).edit().putString("ActivateCode_cmcc01", "on").commit();
		CtrBillingDrateno billing = launch().get().billing;
		assertTrue(billing.isSupportActiveCode());
		billing.showActiveCode();
		AlertDialog codeDialog = latestDialog();
		((EditText) shadowOf(codeDialog).getView()).setText("ABCD-1234");
		click(codeDialog, AlertDialog.BUTTON_POSITIVE);
		AlertDialog result = latestDialog();
		// The code fails verification, and a result dialog shows the failure text; the engine is
		// told only after its button is pressed.
		assertEquals("激活码验证失败", shadowOf(result).getMessage().toString());
		click(result, AlertDialog.BUTTON_POSITIVE);
		// Exactly one report must arrive, and it must carry false.
		assertEquals(1, CtrRenderer.REPORTS.size());
		assertTrue(CtrRenderer.REPORTS.get(0).startsWith("onActiveCodeResult(false)"));
	}

	@Test
	public void activationCodeNeedsTheOnlineSwitch() throws Exception {
		CtrBillingDrateno billing = launch().get().billing;
		billing.showActiveCode();
		// Without the switch, showActiveCode shows no dialog at all.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(billing.isSupportActiveCode());
		// An "off" value counts the same as no value.
		app.getSharedPreferences("online_config", 0).edit().putString("ActivateCode_cmcc01", "off").commit();
		assertFalse(billing.isSupportActiveCode());
	}
}
