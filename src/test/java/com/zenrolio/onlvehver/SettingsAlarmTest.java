/*
 * Checks the settings screen, the alarm receiver and the reminder notification under Robolectric.
 * The weekly switch stores "is_weekly", logs an analytics event that is read back from Global's
 * recorder, and schedules or cancels a 7-day repeating alarm whose intent targets AlarmReceiver
 * with the ALARM action. When that action is received, a notification is posted on CHANNEL, and
 * its tap starts AlarmNotification. AlarmNotification opens the splash screen only when no other
 * app screen is still open, and then finishes. A boot broadcast registers the alarm again only
 * when the preference is on.
 */
package com.zenrolio.onlvehver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import app.common.prefs.PrefsStore;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenrolio.helper.AlarmReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsAlarmTest {

    /**
     * The same action string is checked on the scheduled intent and sent straight to the receiver.
     */
    private static final String ALARM = "online_vehicle_verification_alarm";
    private static final String CHANNEL = "online_vehicle_verification_channel";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The shadow lets tests read scheduled alarms without them ever firing.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private SettingsActivity openSettings() {
        Intent intent = new Intent().setClassName(app.getPackageName(), SettingsActivity.class.getName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * The click flips the switch, and the looper is idled so its listener runs; the return value
     * is the new state.
     */
    private boolean toggle(SettingsActivity settings) {
        SwitchButton sw = settings.findViewById(R.id.switch_w_notif);
        sw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sw.isChecked();
    }

    private String lastToggleEvent() {
        // The last logged event must be select_content, and its content_type is "On" or "Off".
        List<Pair<String, Bundle>> events = ((Global) app).analytics.events;
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("select_content", last.first);
        return last.second.getString("content_type");
    }

    private Intent clickRow(Activity activity, int text) {
        ArrayList<View> rows = new ArrayList<>();
        // Finds views by the shown text of a string resource and clicks the first match; if the
        // text is absent, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(rows, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void receive(String action) {
        // Calls onReceive directly with a bare action intent, with no broadcast dispatch.
        new AlarmReceiver().onReceive(app, new Intent(action));
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    // Taps the notification and runs the activity it starts.
    private ActivityController<AlarmNotification> tap(Notification notification) throws Exception {
        // Sending the content intent records the started activity on the application's shadow,
        // which is read next.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmNotification.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmNotification.class, started).setup();
    }

    private void assertWeeklyAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // INTERVAL_DAY is 86,400,000 ms, so the weekly interval is 604,800,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ALARM, fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void weeklySwitchStoresSchedulesCancelsAndLogs() {
        SettingsActivity settings = openSettings();
        // The switch is on by default the first time the screen opens.
        assertTrue(((SwitchButton) settings.findViewById(R.id.switch_w_notif)).isChecked());
        assertFalse(toggle(settings));
        assertFalse(PrefsStore.getInstance().getBoolean("is_weekly", true));
        assertEquals("Off", lastToggleEvent());
        assertTrue(toggle(settings));
        assertTrue(PrefsStore.getInstance().getBoolean("is_weekly", false));
        assertWeeklyAlarm();
        assertEquals("On", lastToggleEvent());
        // A new screen reads the stored preference, so it also shows the switch on.
        assertTrue(((SwitchButton) openSettings().findViewById(R.id.switch_w_notif)).isChecked());
        assertFalse(toggle(settings));
        // Turning the switch off cancels the alarm, leaving nothing scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(((SwitchButton) openSettings().findViewById(R.id.switch_w_notif)).isChecked());
    }

    @Test
    public void rowsOpenPagesAboutAndStore() {
        SettingsActivity settings = openSettings();
        // The rows start a view intent for the developer and privacy URLs, an explicit intent for
        // About, and a market: URI for rating.
        assertEquals(AppUtils.developerUrl, clickRow(settings, R.string.more_apps).getDataString());
        assertEquals(AppUtils.privacyUrl, clickRow(settings, R.string.privacy_policy).getDataString());
        assertEquals(AboutActivity.class.getName(), clickRow(settings, R.string.about_us).getComponent().getClassName());
        assertEquals("market://details?id=com.zenrolio.onlvehver", clickRow(settings, R.string.rate_us).getDataString());
        // No store app: only a browser takes the web link.
        String web = "http://play.google.com/store/apps/details?id=com.zenrolio.onlvehver";
        // Only the http link gets a resolver, and checkActivities(true) makes the unresolved
        // market link fail to start, so rate-us falls back to the web link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web, clickRow(settings, R.string.rate_us).getDataString());
    }

    @Test
    public void alarmPostsReminderWhoseTapOpensSplash() throws Exception {
        receive(ALARM);
        Notification reminder = onlyNotification();
        assertEquals(CHANNEL, reminder.getChannelId());
        assertNotNull(nm.getNotificationChannel(CHANNEL));
        assertEquals(AlertText.notificationTitle, reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(AlertText.notificationText, reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity gate = tap(reminder).get();
        // The tapped screen forwards to the splash screen and finishes.
        assertEquals(SplashActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void reminderFollowsWhichScreensAreOpen() throws Exception {
        // About is resumed in the foreground, so the alarm posts nothing.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        receive(ALARM);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // In the background but still open: the reminder shows, the tap leaves the open screen alone.
        about.pause().stop();
        receive(ALARM);
        ActivityController<AlarmNotification> gate = tap(onlyNotification());
        // About is still open, so the tap starts nothing and the screen just finishes.
        assertNull(shadowOf(gate.get()).getNextStartedActivity());
        assertTrue(gate.get().isFinishing());
        gate.pause().stop().destroy();
        // Closed: the next reminder's tap opens the splash.
        about.destroy();
        receive(ALARM);
        Activity next = tap(onlyNotification()).get();
        assertEquals(SplashActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootRegistersWeeklyAlarmOnlyWhenSwitchedOn() {
        // With the switch stored off, a boot schedules no alarm.
        PrefsStore.getInstance().putBoolean("is_weekly", false);
        receive(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        PrefsStore.getInstance().putBoolean("is_weekly", true);
        receive(Intent.ACTION_BOOT_COMPLETED);
        assertWeeklyAlarm();
    }
}
