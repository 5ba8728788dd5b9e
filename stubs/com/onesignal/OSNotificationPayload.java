// Stand-in for the OneSignal push SDK's payload (a push service, not rebuilt here).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
