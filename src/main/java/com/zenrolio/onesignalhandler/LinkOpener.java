/*
 * Handles a tap on a push notification. It takes the value stored under the final key of the
 * notification's extra data as a package name and starts PushNotification with it in the "LINK"
 * extra. That screen then opens the app's store page.
 */
package com.zenrolio.onesignalhandler;

import android.content.Context;
import android.content.Intent;

import com.zenrolio.onlvehver.PushNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.Iterator;

import org.json.JSONObject;

public class LinkOpener implements OneSignal.NotificationOpenedHandler{
    private Context context;
    public LinkOpener(Context context){
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        if (data!=null) {
            // The value under the last key is the package name of the advertised app
            Iterator<String> keys = data.keys();
            String key;
            // The iterator is walked to its end so that key holds the last key returned. The body
            // runs once before hasNext is first checked.
            do {
                key = keys.next();
            } while (keys.hasNext());
            String packageName = data.optString(key);
            if(packageName!=null) {
                Intent intent = new Intent(context, PushNotification.class);
                intent.putExtra("LINK", packageName);
                // The context here is the application context rather than an activity, so NEW_TASK
                // is needed to start an activity from it. EXCLUDE_FROM_RECENTS keeps the
                // short-lived screen out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }
    }
}
