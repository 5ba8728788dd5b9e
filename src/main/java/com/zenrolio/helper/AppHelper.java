/*
 * A stateless singleton of small actions. setAlarms, scheduleWeekly and cancelWeekly all build
 * their PendingIntent through weeklyIntent, so they act on one repeating broadcast to
 * AlarmReceiver.
 */
package com.zenrolio.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import app.common.prefs.PrefsStore;

import com.zenrolio.onlvehver.AppUtils;
import com.zenrolio.onlvehver.R;

/**
 * Small app-wide actions: messages, sharing, links and the weekly reminder alarm.
 */
public class AppHelper {

    private static final AppHelper instance = new AppHelper();
    /**
     * Request code of the weekly alarm's PendingIntent.
     */
    private static final int WEEKLY_ALARM_ID = 1212;

    public static AppHelper getInstance() {
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void shareApp(Context context, String subject, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public void setupDisclaimer(TextView textView) {
        // The disclaimer string is parsed as HTML, and LinkMovementMethod makes its links respond
        // to taps.
        textView.setText(Html.fromHtml(textView.getContext().getString(R.string.disclaimer)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Registers the weekly reminder when the user has it on, which is the default.
     */
    public void setAlarms(Context context) {
        if (PrefsStore.getInstance().getBoolean("is_weekly", true)) {
            scheduleWeekly(context);
        }
    }

    public void scheduleWeekly(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 7 × 86,400,000 ms = 604,800,000 ms; the first alarm fires one week after this call, not
        // now.
        long week = AlarmManager.INTERVAL_DAY * 7;
        // Setting the same PendingIntent again replaces the earlier alarm, so each call restarts
        // the week from the current time. RTC_WAKEUP wakes the device at the wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + week, week,
                weeklyIntent(context));
    }

    public void cancelWeekly(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(weeklyIntent(context));
    }

    private PendingIntent weeklyIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("online_vehicle_verification_alarm");
        // Built fresh on each call. PendingIntents with the same request code and an equal intent
        // count as the same, which is what lets cancelWeekly reach the alarm that scheduleWeekly
        // set.
        return PendingIntent.getBroadcast(context, WEEKLY_ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
