/*
 * Builder extender that sets the small icon to the app's launcher mipmap and returns the same
 * builder so the library can finish building the notification.
 */
package com.zenrolio.onesignalhandler;

import androidx.core.app.NotificationCompat;

import com.zenrolio.onlvehver.R;

class NotificationIconSetter implements NotificationCompat.Extender{
    final NotificationExtender extender;

    NotificationIconSetter(NotificationExtender extender){
        this.extender = extender;
    }
    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        return notificationBuilder;
    }

}
