/*
 * Turns a push's extras Bundle into a system notification. The text comes from the "payload" extra
 * and the title from the app's label. The app's launch intent carries the "p" code, so tapping the
 * notification opens the app with that code. The helpers return empty text rather than failing on
 * null data.
 */
package com.zaldelix.ctr.pushes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zaldelix.ctr.L;
import com.zaldelix.zbuild.ZR;

import java.util.Date;
import java.util.Set;

public class Pushes
{
    private static final String  TAG          = "Pushes";
    /**
     * Codes of this length or shorter are ignored, so a "p" value needs at least six characters.
     */
    private static final Integer m_codeLength = 5;
    
    public static void sendNotification(Context context, Bundle extras)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        long when = System.currentTimeMillis();
        
        CharSequence contentTitle = getApplicationName(context);
        CharSequence contentText  = getMessageText(extras);
        
        Intent launchIntent = getLaunchIntent(context);
        
        launchIntent.putExtra("p", getCode(extras));
        // The truncated millisecond clock serves as both request code and notification id. Each
        // notification therefore keeps its own PendingIntent extras under FLAG_UPDATE_CURRENT
        // instead of overwriting an earlier one.
        int uniqueID = (int) new Date().getTime();
        PendingIntent contentIntent = PendingIntent.getActivity(context, uniqueID, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // The sound and lights flags are distinct bits, so adding them equals OR-ing them;
        // auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext()).setSmallIcon(ZR.drawable.icon).setContentIntent(contentIntent).setTicker(contentText).setContentText(contentText).setContentTitle(contentTitle).setWhen(when).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND + Notification.DEFAULT_LIGHTS);
        
        final Notification notification = mBuilder.build();
        mNotificationManager.notify(uniqueID, notification);
        
        // Logs every extra as its key immediately followed by its value, with no separator.
        Set<String> keys = extras.keySet();
        for (String string : keys)
        {
            L.i(TAG, "Notification Extras: " + string + extras.get(string));
        }
    }
    
    /**
     * Keeps the last "p" key (any case) whose string is longer than m_codeLength; for example
     * "abc12" gives "" but "abc123" is kept. A null Bundle or a null value ends in the caught
     * exception and yields "".
     */
    private static CharSequence getCode(Bundle PushData)
    {
        CharSequence pCode = "";
        try
        {
            
            for (String key : PushData.keySet())
            {
                // take the p code only if it is longer than m_codeLength chars
                if (key.compareToIgnoreCase("p") == 0 && PushData.getString(key).length() > m_codeLength)
                {
                    pCode = PushData.getString(key);
                }
            }
            
        }
        catch (NullPointerException e)
        {
            pCode = "";
        }
        return pCode;
    }
    
    /**
     * Returns the first non-empty value under a key equal to "payload" ignoring case, which is
     * where the local push scheduler stores its message. Otherwise it returns "", also for a null
     * Bundle.
     */
    private static CharSequence getMessageText(Bundle PushData)
    {
        try
        {
            
            for (String key : PushData.keySet())
            {
                String value;
                
                if (key.compareToIgnoreCase("payload") == 0)
                {
                    value = PushData.getString(key);
                    if (value != null && value.length() > 0)
                    {
                        L.d(TAG, String.format("onMessage: %s = %s", key, value));
                        return value;
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            return "";
        }
        return "";
    }
    
    private static String getApplicationName(Context context)
    {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try
        {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            ai = null;
        }
        // Falls back to "(unknown)" when the lookup of this package fails.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
    
    private static Intent getLaunchIntent(Context context)
    {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(context.getPackageName());
    }
}
