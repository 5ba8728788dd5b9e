package com.zenrolio.onlvehver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.prefs.PrefsStore;

import excise.service.ExciseRecordServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (not a test: surefire's default patterns skip it). It starts
 * the launcher activity (SplashActivity), or the one named by -Dactivity (extras from -Dextra.NAME=VALUE), lets
 * the splash delay pass, and prints what the screen then shows. The excise record stand-in and
 * the Firestore stand-in's sample documents in stubs/ serve it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ExciseRecordServer server = new ExciseRecordServer(new File("stubs/excise/service/vehicles.json"));
        System.setProperty("firestore.dir", "stubs/firestore");
        PrefsStore.getInstance().putString("service_url", server.getUrl());
        String name = System.getProperty("activity", "");
        // Without a name, the app's launcher entry (MainActivity has a launcher entry of its own).
        Intent intent = new Intent().setClassName("com.zenrolio.onlvehver",
                "com.zenrolio.onlvehver." + (name.isEmpty() ? "SplashActivity" : name));
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                String value = System.getProperty(key);
                if (value.matches("-?\\d+")) intent.putExtra(key.substring(6), Integer.parseInt(value));
                else intent.putExtra(key.substring(6), value);
            }
        }
        Activity activity = show(intent);
        // The splash goes on by itself after its delay: follow it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && activity instanceof SplashActivity) show(next);
        server.stop();
    }

    private static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println(indent + "[toolbar] " + ((Toolbar) view).getTitle());
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + "[switch] " + (((CompoundButton) view).isChecked() ? "on" : "off"));
        } else if (view instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + (view instanceof Button ? "button" : "text") + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
