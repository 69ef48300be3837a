/*
 * Receives the GCM broadcast and only writes an info log line; it posts no notification and passes
 * nothing on.
 */
package com.zaldelix.ctr.pushes;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("CTR", "Received GCM intent");
    }
}
