/*
 * Wraps one optional banner AdView and one InterstitialAd for a screen. setupInterstitial must run
 * first: until then, loading does nothing and showInterstitial only reports onAdClosed. The
 * listener field is read when each event fires, so it can be set before or after setup.
 */
package com.zenrolio.helper;

import android.content.Context;

import app.common.listener.AdCloseListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner of a screen and its interstitial. The listener hears onAdOpened when an
 * interstitial shows, onAdResumed when the user closes it, and onAdClosed when none is loaded to
 * show, so that the screen goes on at once.
 */
public class AdHelper {

    private final Context context;
    private final AdView adView;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public AdHelper(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
        // A null banner is allowed; the banner request, pause and resume are then skipped.
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setupInterstitial(String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                if (adCloseListener != null) adCloseListener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // The SDK's close is passed on as onAdResumed. Nothing here loads a new
                // interstitial after one has shown, so the caller must call loadInterstitial
                // again.
                if (adCloseListener != null) adCloseListener.onAdResumed();
            }
        });
    }

    public void setAdCloseListener(AdCloseListener listener) {
        adCloseListener = listener;
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void loadInterstitial(boolean force) {
        // Without force, an ad already loaded is kept; with force, a fresh one is requested even
        // then.
        if (interstitialAd != null && (force || !interstitialAd.isLoaded())) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showInterstitial(boolean reload) {
        if (isInterstitialLoaded()) {
            interstitialAd.show();
        } else {
            // Example: with nothing loaded and reload true, a load starts and onAdClosed fires at
            // once, so the screen does not wait for it.
            if (reload) loadInterstitial(false);
            if (adCloseListener != null) adCloseListener.onAdClosed();
        }
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }
}
