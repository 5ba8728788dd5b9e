// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): init keeps the handlers,
// and open(data) hands a tapped notification with that payload to the opened handler.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static Builder initialised;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void open(JSONObject additionalData) {
        if (initialised != null && initialised.openedHandler != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = new OSNotification();
            result.notification.payload.additionalData = additionalData;
            initialised.openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        NotificationOpenedHandler openedHandler;
        NotificationReceivedHandler receivedHandler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsDisabled) {
            return this;
        }

        public void init() {
            initialised = this;
        }
    }
}
