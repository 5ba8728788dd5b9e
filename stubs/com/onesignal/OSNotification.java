// Stand-in for the OneSignal push SDK's notification (a push service, not rebuilt here).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
