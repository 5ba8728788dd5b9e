// Stand-in for the OneSignal push SDK's open result (a push service, not rebuilt here).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
