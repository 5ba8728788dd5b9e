/*
 * Splash screen that logs a view event and, after a delay, opens IndexActivity and finishes. The
 * launch runnable is posted in onResume and removed in onPause, so leaving the screen cancels the
 * launch and coming back restarts the delay. SplashTimer reads delayMillis and handler from here.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends BaseActivity {

    long delayMillis = 2000;
    final Handler handler = new Handler();
    private final Runnable launchRunnable = new SplashTimer(this);

    final void goToIndex(){
        startScreen(IndexActivity.class);
        finish();
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
        ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(launchRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Removing the runnable first keeps a repeated onResume from queueing two launches.
        handler.removeCallbacks(launchRunnable);
        handler.postDelayed(launchRunnable, delayMillis);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // No Back Button Action
    }
}
