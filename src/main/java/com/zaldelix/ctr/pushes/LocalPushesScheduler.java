package com.zaldelix.ctr.pushes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class LocalPushesScheduler
{
	private static final int m_requestIdBase = 74950136;
	private final Context m_context;
	
	public LocalPushesScheduler(Context context)
	{
		m_context = context;
	}

	/**
	 * @param message - message that will popup in plate
	 * @param seconds - delay in seconds before the push is shown
	 * @param uniqueId - just a unique id for local push
	 */
	public void scheduleNotification(String message, int seconds, int uniqueId)
	{
	    Calendar cal = Calendar.getInstance();
		// The delay counts from now; zero or negative seconds give a time already past, which the
		// alarm fires at once.
		cal.add(Calendar.SECOND, seconds);

		 //Broadcast to the receiver when the alarm date is upon us
	    //We don't start an activity as we just want to pop up a notification into the system bar not a full activity
	    Intent notificationIntent = new Intent(m_context, LocalPushBroadcastReceiver.class);
	    notificationIntent.putExtra("payload", message);
		
	    // The base offset keeps these request codes apart from other PendingIntents, e.g. uniqueId
	    // 3 gives 74950139. Reusing a uniqueId replaces the earlier alarm, and FLAG_UPDATE_CURRENT
	    // swaps in the new message.
	    int id = uniqueId + m_requestIdBase;
	    PendingIntent pendingNotificationIntent = PendingIntent.getBroadcast(m_context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    AlarmManager am = (AlarmManager)m_context.getSystemService(Context.ALARM_SERVICE);
	    am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingNotificationIntent);
	}
}
