// Stand-in for the OneSignal push SDK's extender service (a push service, not rebuilt here): an
// arriving notification is an intent with the extras "title", "body" and "custom" (the additional
// data as JSON); displayNotification posts it through NotificationManager with the extender applied.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    private static int lastId;
    private OSNotificationReceivedResult current;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = new OSNotificationReceivedResult();
        current.payload.title = intent.getStringExtra("title");
        current.payload.body = intent.getStringExtra("body");
        String custom = intent.getStringExtra("custom");
        try {
            current.payload.additionalData = custom == null ? null : new JSONObject(custom);
        } catch (JSONException e) {
            current.payload.additionalData = null;
        }
        onNotificationProcessing(current);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void displayNotification(OverrideSettings settings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body)
                .setSmallIcon(android.R.drawable.stat_notify_chat);
        if (settings != null && settings.extender != null) {
            builder.extend(settings.extender);
        }
        // Each notification its own id, as OneSignal gives: clock-based ids collide within a millisecond.
        manager.notify(++lastId, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
