/*
 * Receive callback registered with the notification library in Global, called with each arriving
 * notification.
 */
package com.zenrolio.onesignalhandler;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class NotificationPayloadHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notif) {
    }
}
