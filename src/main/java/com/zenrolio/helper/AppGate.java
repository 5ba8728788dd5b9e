package com.zenrolio.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's activities, as Global registers it: the app is in the foreground while one of
 * them is started, and a notification tap opens the app when no other screen of it is open.
 */
public class AppGate implements Application.ActivityLifecycleCallbacks {

    private static AppGate current;
    private int created;
    private int started;

    public AppGate() {
        current = this;
    }

    public static boolean isAppInForeground() {
        return current != null && current.started > 0;
    }

    public static boolean shouldOpenApp(Context context) {
        int others = current == null ? 0 : current.created - (context instanceof Activity ? 1 : 0);
        return others <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        created--;
    }
}
