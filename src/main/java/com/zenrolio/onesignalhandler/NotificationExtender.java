/*
 * Decides, before a push notification is shown, whether to show it at all. The value under the
 * last key of its extra data is read as a package name. The notification is posted with a replaced
 * small icon only when that app is not installed on the device.
 */
package com.zenrolio.onesignalhandler;

import com.zenrolio.onlvehver.AppUtils;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.util.Iterator;

import org.json.JSONObject;

public class NotificationExtender extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notif) {
        JSONObject data = notif.payload.additionalData;
        boolean installed = false;
        if(data!=null){
            // The value under the last key is the package name of the advertised app
            Iterator<String> keys = data.keys();
            String key;
            do {
                key = keys.next();
            } while (keys.hasNext());
            String packageName = data.optString(key);
            if(packageName!=null) {
                installed = AppUtils.isAppInstalled(this, packageName);
            }
        }
        if(!installed) {
            NotificationExtenderService.OverrideSettings override = new NotificationExtenderService.OverrideSettings();
            // Change icon
            override.extender = new NotificationIconSetter(this);
            // Show the notification
            displayNotification(override);
        }
        // Returning true tells the notification library that the notification was handled here, so
        // nothing more is shown when the app is already installed. When false, displayNotification
        // has already posted it with the icon override.
        return installed;
    }
}
