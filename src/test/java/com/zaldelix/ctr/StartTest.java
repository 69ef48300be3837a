/*
 * Drives the app under Robolectric from its launcher intent through each activity it starts until
 * CtrActivity appears, keeping that chain in the static path list. useSim sets the shadow SIM
 * operator and runs the channel factory's init again, and the tests that need a SIM call it before
 * launch. The tests check which screens open first, that carrier SDK init logs once across a pause
 * and resume, how the billing adapter is picked, and when isMulCM holds.
 */
package com.zaldelix.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.forgamelib.R;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.channel.YgChannelAdapterCmcc;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.channel.YgChannelAdapterUnicom;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app from its launcher intent; the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The activities the last launch went through. */
	static final List<Activity> path = new ArrayList<Activity>();

	static void useSim(String operator) {
		// The factory is initialised again after the operator changes, because getChannelAdapter
		// reflects the SIM set before this init.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
		YgChannelAdapterFactory.getInstance().init(app);
	}

	/** Follows the app from its launcher intent to CtrActivity, as a device would. */
	@SuppressWarnings("unchecked")
	static ActivityController<CtrActivity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// path is static, so it is cleared here to keep an earlier launch from shifting the
		// indexes the tests read.
		path.clear();
		while (true) {
			// Resolving through the package manager maps both explicit intents and action/category
			// intents, such as the one GameOpenActivity sends, to a manifest activity.
			String name = app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
			path.add(controller.get());
			System.out.println("started " + name);
			if (controller.get() instanceof CtrActivity) {
				return (ActivityController<CtrActivity>) controller;
			}
			// Idling the main looper for two seconds lets delayed starts, such as a splash timer,
			// fire before the next started intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			next = shadowOf(controller.get()).getNextStartedActivity();
		}
	}

	@Test
	public void withoutSimCmccOpensGameThroughItsOpenActivityAndInitsOnce() throws Exception {
		ActivityController<CtrActivity> game = launch();
		// Index 0 is the launcher activity, so with no SIM the second step must be the CMCC
		// opening screen.
		assertEquals("GameOpenActivity", path.get(1).getClass().getSimpleName());
		assertTrue(path.get(0).isFinishing() && path.get(1).isFinishing());
		// Pausing and resuming checks that resume does not run initializeApp again, which would
		// log a second GameInterface entry.
		game.pause().resume();
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
	}

	@Test
	public void withUnicomSimSplashShowsLogoThenOpensGameAndInitsOnce() throws Exception {
		useSim("46001");
		ActivityController<CtrActivity> game = launch();
		// Two entries mean the splash opened CtrActivity directly, without GameOpenActivity.
		assertEquals(2, path.size());
		FrameLayout content = path.get(0).findViewById(android.R.id.content);
		// The logo is expected as the first child of the splash's first content child.
		ImageView logo = (ImageView) ((FrameLayout) content.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.drateno_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		game.pause().resume();
		// UnicomUtils is the tag logged by initSDK, so one entry means one init.
		assertEquals(1, ShadowLog.getLogsForTag("UnicomUtils").size());
	}

	@Test
	public void channelFollowsSimOperatorElsePriority() {
		useSim("46006");
		assertTrue(YgChannelAdapterFactory.getInstance().getChannelAdapter() instanceof YgChannelAdapterUnicom);
		useSim("46000"); // CMCC without multi-CM: by priority
		assertTrue(YgChannelAdapterFactory.getInstance().getChannelAdapter() instanceof YgChannelAdapterCmcc);
		// An empty operator also falls back by priority to CMCC.
		useSim("");
		assertTrue(YgChannelAdapterFactory.getInstance().getChannelAdapter() instanceof YgChannelAdapterCmcc);
	}

	@Test
	public void multiCmNeedsBothPayNamesAndTheExactOnlineSwitch() {
		Context app = RuntimeEnvironment.getApplication();
		// The Properties is changed in place and read by isMulCM, so the finally block restores
		// payChannelNames for later tests.
		Properties config = YgBuild.getConfig(app);
		String names = config.getProperty("payChannelNames");
		YgChannelAdapterCmcc cmcc = new YgChannelAdapterCmcc();
		String key = "payname_cm_cmcc01_1.0";
		try {
			// commit() writes before isMulCM reads the online switch.
			app.getSharedPreferences("online_config", 0).edit().putString(key, "cmcc").commit();
			// The switch matches, yet the config's own pay names alone are not enough.
			assertFalse(cmcc.isMulCM(app));
			config.setProperty("payChannelNames", "cmcc,cmmm");
			assertTrue(cmcc.isMulCM(app));
			// "cmccx" is not an exact match, so multi-CM turns off.
			app.getSharedPreferences("online_config", 0).edit().putString(key, "cmccx").commit();
			assertFalse(cmcc.isMulCM(app));
		} finally {
			config.setProperty("payChannelNames", names);
		}
	}
}
