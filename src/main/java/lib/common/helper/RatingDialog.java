/*
 * Shows an AlertDialog with fixed English button labels. After a button's own callback, the dialog
 * closes and onDialogDismissed follows. On a cancelable dialog, a back press or outside touch
 * gives onDialogDismissed alone.
 */
package lib.common.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import lib.common.listener.RatingListener;

/**
 * Asks for a rating with rate, later and exit buttons, and tells the listener which was chosen.
 */
public class RatingDialog {

    private final Context context;
    private final RatingListener listener;
    /**
     * When false, back presses and outside touches are ignored, so the dialog closes only through
     * its three buttons.
     */
    private final boolean cancelable;

    public RatingDialog(Context context, RatingListener listener) {
        this(context, listener, true);
    }

    public RatingDialog(Context context, RatingListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public void show(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Rate", (dialog, which) -> listener.onRateClicked())
                .setNeutralButton("Later", (dialog, which) -> listener.onLaterClicked())
                .setNegativeButton("Exit", (dialog, which) -> listener.onExitClicked())
                .setOnDismissListener(dialog -> listener.onDialogDismissed())
                .show();
    }
}
