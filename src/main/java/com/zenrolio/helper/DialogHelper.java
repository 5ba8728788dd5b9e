/*
 * A stateless singleton that builds AlertDialogs. One is a tap list that reports the tapped index
 * to a PickerListener; the other is a two-button dialog whose texts come from a map made by
 * buildDialogOptions.
 */
package com.zenrolio.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.common.listener.PickerListener;
import app.common.listener.RateListener;

import java.util.HashMap;

/**
 * Builds the app's list and option dialogs.
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * A list of items; a tap calls onItemSelected with its index. The app asks for no confirm step
     * and no checked item, so those two arguments are not used.
     */
    public void showListDialog(Context context, boolean cancelable, boolean confirm, String title,
                               int checked, String[] items, PickerListener listener) {
        // A tap on an item dismisses the dialog without cancelling it. onDialogCancelled therefore
        // fires only for a back press or a touch outside, and only when cancelable is true.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> listener.onDialogCancelled())
                .setItems(items, (dialog, which) -> listener.onItemSelected(which))
                .show();
    }

    /**
     * These four keys are the ones showOptionsDialog reads; a map missing one passes null for that
     * title, message or button text.
     */
    public HashMap<String, String> buildDialogOptions(String rate, String exit, String title, String message) {
        HashMap<String, String> options = new HashMap<>();
        options.put("rate", rate);
        options.put("exit", exit);
        options.put("title", title);
        options.put("message", message);
        return options;
    }

    public void showOptionsDialog(Context context, boolean cancelable, HashMap<String, String> options,
                                  RateListener listener) {
        // Rate is the positive button and exit the negative one; either tap calls the listener and
        // closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(options.get("title"))
                .setMessage(options.get("message"))
                .setCancelable(cancelable)
                .setPositiveButton(options.get("rate"), (dialog, which) -> listener.onRateClicked())
                .setNegativeButton(options.get("exit"), (dialog, which) -> listener.onExitClicked())
                .show();
    }
}
