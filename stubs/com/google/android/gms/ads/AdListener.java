// Stand-in for Google Mobile Ads' listener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
