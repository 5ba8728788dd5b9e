/*
 * Handles two broadcast actions: after device boot it asks AppHelper to set the app's alarms
 * again, and on the app's own alarm action it posts a notification, but only while AppGate reports
 * the app is not in the foreground. On Android O and later the notification channel is created
 * first, because the builder posts to that channel id. Tapping the notification opens
 * AlarmNotification. onReceive stores the Context in a field that showAlarmNotification then
 * reads, so that field must be set before the notification is built.
 */
package com.zenrolio.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zenrolio.onlvehver.AlarmNotification;
import com.zenrolio.onlvehver.AlertText;
import com.zenrolio.onlvehver.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive before showAlarmNotification runs; null until a broadcast with an action
     * arrives.
     */
    private Context context;
    /**
     * Off and on durations in milliseconds given to the builder; on Android O and later the
     * channel's vibration setting takes over.
     */
    private long[] vibrationPattern = {500, 500};

    /**
     * Show Notification for Alarm
     */

    private void showAlarmNotification() {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, AlarmNotification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // The same value is both the PendingIntent request code and the notification id, so a new
        // alarm replaces the earlier notification instead of adding a second one.
        int alarmPendingId = 1213;
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent, and FLAG_ONE_SHOT lets
        // it be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmPendingId,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // This channel id must match the one created in createAlarmChannel, since on Android O and
        // later a notification is shown only on a channel that exists.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "online_vehicle_verification_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AlertText.notificationTitle)
                .setContentText(AlertText.notificationText)
                .setSound(alarmSound)
                .setVibrate(vibrationPattern)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setShowWhen(true);

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the manager is null, nothing is posted and no error is raised.
        if (manager != null)
            manager.notify(alarmPendingId, notificationBuilder.build());
    }

    /**
     * Create alarm notification channel
     */

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createAlarmChannel(Context applicationContext) {

        NotificationManager notificationManager = (NotificationManager)
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence channelName = "Online Vehicle Verification";
        String description = "Online Vehicle Verification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel whose id already exists keeps the user's changed settings, so
        // repeating this on each alarm does not reset them.
        NotificationChannel notificationChannel = new NotificationChannel("online_vehicle_verification_channel",
                channelName, importance);

        notificationChannel.setDescription(description);
        notificationChannel.enableVibration(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager != null)
            notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void onReceive(Context applicationContext, Intent intentReceived) {

        try {
            // Broadcasts without an action are ignored.
            if (intentReceived != null && intentReceived.getAction() != null) {

                context = applicationContext;

                // The boot action is compared case-insensitively and the app's own action exactly;
                // after each boot the helper is asked to set the alarms again.
                if (intentReceived.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                    AppHelper.getInstance().setAlarms(applicationContext);
                } else if (intentReceived.getAction().equals("online_vehicle_verification_alarm")) {

                    // While the app is in front, the alarm is dropped and no notification is
                    // shown.
                    if (!AppGate.isAppInForeground()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            createAlarmChannel(applicationContext);

                        showAlarmNotification();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the broadcast ends without a notification.
            e.printStackTrace();
        }
    }
}
