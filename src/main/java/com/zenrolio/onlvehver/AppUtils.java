/*
 * Static helpers and constants shared by the screens and the notification handlers. It holds the
 * share texts and the store, developer and policy addresses, and offers a connectivity check, an
 * installed-app lookup used by NotificationExtender, and a store opener used by PushNotification.
 */
package com.zenrolio.onlvehver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class AppUtils {

    public static String shareSubject = "Online Vehicle Verification";
    public static String shareText = "Online Vehicle Verification\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.zenrolio.onlvehver";
    public static String marketUrl = "market://details?id=com.zenrolio.onlvehver";
    public static String webUrl = "http://play.google.com/store/apps/details?id=com.zenrolio.onlvehver";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String privacyUrl = "http://developer.example/2017/03/privacy-policy.html";

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the info is null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * packageName names the app to look up. NameNotFoundException means the app is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // Only whether this throws matters: the returned info is discarded, and a found
            // package counts as installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void openStoreLink(Context context, String packageName){
        String marketUrl = "market://details?id=" + packageName ;
        String webUrl  = "http://play.google.com/store/apps/details?id=" + packageName;
        try {
            // The market scheme needs an app that handles it. When none exists, startActivity
            // throws ActivityNotFoundException and the same listing is opened as a web address
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        }catch (ActivityNotFoundException error){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
