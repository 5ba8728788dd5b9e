/*
 * Callbacks for the two buttons of DialogHelper's options dialog.
 */
package app.common.listener;

public interface RateListener {
    void onExitClicked();
    void onRateClicked();
}
