/*
 * Callbacks of RatingDialog: one per button, plus onDialogDismissed on every close.
 */
package lib.common.listener;

public interface RatingListener {
    void onExitClicked();
    void onDialogDismissed();
    void onRateClicked();
    void onLaterClicked();
}
