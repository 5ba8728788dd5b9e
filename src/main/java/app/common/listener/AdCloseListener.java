package app.common.listener;

/**
 * Hears AdHelper's interstitial: opened when it shows, resumed when the user closes it, closed when
 * there was none to show.
 */
public interface AdCloseListener {
    void onAdResumed();
    void onAdClosed();
    void onAdOpened();
}
