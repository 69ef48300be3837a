/*
 * Robolectric tests for local pushes and the push receivers. A push is scheduled as an RTC_WAKEUP
 * alarm. Its saved intent is then broadcast directly, to check that a notification appears only
 * while CtrApp.ACTIVITY_IN_FOREGROUND is false, and what the notification's tap intent carries.
 * Another test checks that the manifest declares the local and GCM receivers.
 */
package com.zaldelix.ctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.zaldelix.ctr.pushes.GcmBroadcastReceiver;
import com.zaldelix.ctr.pushes.LocalPushBroadcastReceiver;
import com.zaldelix.ctr.pushes.LocalPushesScheduler;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void background() {
		// The foreground flag is static, so it is reset after each test.
		CtrApp.ACTIVITY_IN_FOREGROUND = false;
	}

	/** @return the notifications the alarm's broadcast posts */
	private List<Notification> fire(Intent alarm, String pCode) {
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Clearing first means only the notifications posted by this broadcast are returned.
		notifications.cancelAll();
		// The "p" extra is the push code that the tap intent should carry.
		alarm.putExtra("p", pCode);
		app.sendBroadcast(alarm);
		// Idling the main looper makes the receiver run before the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications).getAllNotifications();
	}

	@Test
	public void scheduledPushPostsANotificationOnlyInBackground() throws Exception {
		long now = System.currentTimeMillis();
		new LocalPushesScheduler(app).scheduleNotification("Come back", 60, 3);
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The 60 passed above gives a trigger about 60000 ms from now, within 5 s.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
		assertEquals(74950139, shadowOf(alarm.operation).getRequestCode());
		// Broadcasting the alarm's own intent fires the push at once instead of waiting for the
		// alarm.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();

		CtrApp.ACTIVITY_IN_FOREGROUND = true;
		// In the foreground, the broadcast posts no notification.
		assertEquals(0, fire(intent, "push-42").size());
		CtrApp.ACTIVITY_IN_FOREGROUND = false;
		Notification shown = fire(intent, "push-42").get(0);
		assertEquals("Ctr", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("push-42", shadowOf(shown.contentIntent).getSavedIntent().getCharSequenceExtra("p").toString());
		Notification shortCode = fire(intent, "p-42").get(0);
		// A "p-42" code leaves an empty "p" in the tap intent, unlike "push-42".
		assertEquals("", shadowOf(shortCode.contentIntent).getSavedIntent().getCharSequenceExtra("p").toString());
	}

	@Test
	public void receiversAreRegistered() throws Exception {
		// Throws NameNotFoundException, and so fails the test, when the receiver is not declared.
		app.getPackageManager().getReceiverInfo(new ComponentName(app, LocalPushBroadcastReceiver.class), 0);
		List<ResolveInfo> gcm = app.getPackageManager().queryBroadcastReceivers(
				new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()), 0);
		// The first receiver for the C2DM RECEIVE action in this package must be
		// GcmBroadcastReceiver.
		assertEquals(GcmBroadcastReceiver.class.getName(), gcm.get(0).activityInfo.name);
	}
}
