// Stand-in for the OneSignal push SDK's received result (a push service, not rebuilt here).
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
