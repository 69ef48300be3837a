/*
 * Handles the alarm broadcast for a local push by logging it and, only while no app activity is in
 * the foreground, handing the intent extras to Pushes for a system notification.
 */
package com.zaldelix.ctr.pushes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zaldelix.ctr.CtrApp;
import com.zaldelix.ctr.L;

public class LocalPushBroadcastReceiver extends WakefulBroadcastReceiver
{
	private static final String TAG = "LocalPushBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
    	L.i(TAG, "Received LocalPush intent");
    	if(!CtrApp.ACTIVITY_IN_FOREGROUND)
    	{
    		Pushes.sendNotification(context, intent.getExtras());
    	}
    }
}
