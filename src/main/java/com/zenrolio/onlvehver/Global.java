/*
 * Application class that runs once per process before any screen. It creates the analytics
 * instance that the screens read through the analytics field, initialises the shared preference
 * store and the mobile ads SDK, and registers AppGate for activity lifecycle callbacks. It then
 * sets up the push notification library with the receive and open handlers from the
 * onesignalhandler package.
 */
package com.zenrolio.onlvehver;

import android.app.Application;


import app.common.prefs.PrefsStore;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AppGate;
import com.zenrolio.onesignalhandler.LinkOpener;
import com.zenrolio.onesignalhandler.NotificationPayloadHandler;
import com.onesignal.OneSignal;

public class Global extends Application {

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        this.analytics = FirebaseAnalytics.getInstance(this);
        PrefsStore.getInstance().init(getApplicationContext());
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_banner_id));
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_interstitial_id));
        registerActivityLifecycleCallbacks(new AppGate());
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground are shown as normal
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.setNotificationReceivedHandler(new NotificationPayloadHandler());
        builder.setNotificationOpenedHandler(new LinkOpener(getApplicationContext()));
        builder.a(true);
        builder.init();
    }
}
