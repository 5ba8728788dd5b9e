/*
 * Screen started by LinkOpener. It reads a package name from the "LINK" extra and opens that app's
 * store page, or finishes at once when the extra is null or empty.
 */
package com.zenrolio.onlvehver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        String packageName = i.getStringExtra("LINK");
        if(!TextUtils.isEmpty(packageName)) {
            AppUtils.openStoreLink(this, packageName);
        } else {
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes this screen as soon as the store page covers it, so it does
        // not stay in the back stack.
        finish();
    }
}
