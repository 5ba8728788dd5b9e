/*
 * Opened from the alarm notification, it shows no screen of its own, starts SplashActivity only
 * when AppGate.shouldOpenApp allows, and always finishes itself at once.
 */
package com.zenrolio.onlvehver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zenrolio.helper.AppGate;

public class AlarmNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (AppGate.shouldOpenApp(this))
            startActivity(new Intent(this, SplashActivity.class));

        finish();
    }
}
