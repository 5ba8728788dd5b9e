/*
 * Plain public static strings, not final, so code can reassign them while the app runs.
 */
package com.zenrolio.onlvehver;

/**
 * The weekly reminder's notification.
 */
public class AlertText {

    public static String notificationTitle = "Online Vehicle Verification";
    public static String notificationText = "Buying a vehicle? Verify its registration before you pay.";
}
