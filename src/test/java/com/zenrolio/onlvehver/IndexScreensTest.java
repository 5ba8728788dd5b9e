/*
 * Drives the entry screens under Robolectric: splash, index, region verification, web detail and
 * about, plus the push notification open and arrival paths. Each test checks the intents an
 * activity starts, what views are shown, and which screens were logged to analytics. The shared
 * helpers start an activity through its full lifecycle, pop the next started intent, advance the
 * paused main looper clock and send back key pairs. Tests chain these helpers, so the intent one
 * activity starts becomes the launch intent of the next. The fields read the application and its
 * connectivity service once per test instance.
 */
package com.zenrolio.onlvehver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.onesignal.OneSignal;
import com.zenrolio.onesignalhandler.NotificationExtender;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {

    static final String ISB = "https://islamabadexcise.gov.pk/";
    static final String SINDH = "https://excise.gos.pk/vehicle/vehicle_search";
    final Application app = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured before any test clears the network, so network(true) can restore this same object
     * after network(false) replaced it with null.
     */
    final NetworkInfo net = cm.getActiveNetworkInfo();

    /**
     * setup() runs create, start, resume and visible, so the returned activity has its views laid
     * out and its toolbar menu built before any assertion.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call removes the oldest recorded started intent, so a following call that returns null
     * proves only one activity was started.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Runs every main looper task due within ms of the current clock; idle(0) runs only tasks that
     * are already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // back as the system delivers it
    static void back(Activity a) {
        // The framework turns a tracked back down followed by its up into onBackPressed, so
        // sending only one of the two events would not trigger it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * findViewsWithText matches the text ignoring case, as part of a longer text too; get(0)
     * throws when nothing matches, which fails the test.
     */
    static View find(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so this presses the up arrow
     * without needing its id; every such child is clicked.
     */
    static void navArrow(Toolbar t) {
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
    }

    static boolean hasRefresh(Activity a, int toolbar) {
        // Runs pending main looper tasks first, so a menu rebuild the activity has posted takes
        // effect before the refresh item is looked up.
        idle(0);
        return ((Toolbar) a.findViewById(toolbar)).getMenu().findItem(R.id.action_refresh) != null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean logged(String screen) {
        // Calling equals on screen avoids a failure when an event's bundle has no item_name.
        return ((Global) app).analytics.events.stream().anyMatch(e -> e.first.equals("view_item")
                && screen.equals(e.second.getString("item_name")));
    }

    void network(boolean on) {
        // A null active network is what the activities' connectivity checks see as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? net : null);
    }

    /**
     * SNAME becomes the toolbar title and URL the page the web view loads.
     */
    VerificationActivity verification(String name, String url) {
        return start(VerificationActivity.class, new Intent(app, VerificationActivity.class)
                .putExtra("SNAME", name).putExtra("URL", url));
    }

    @Test
    public void splashGivesWayToIndex() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertTrue(logged("Splash Screen"));
        // Back during the splash delay is ignored: at 1900 ms the splash neither finishes nor
        // starts anything, and 200 ms later, 2000 ms in all, the index intent appears.
        back(splash);
        idle(1900);
        assertFalse(splash.isFinishing());
        assertNull(next(splash));
        idle(200);
        // The splash finishes itself once it hands over to the index.
        IndexActivity index = start(IndexActivity.class, next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(logged("Index Screen"));
        assertTrue(index.findViewById(R.id.toolbar).isShown());
        assertTrue(index.findViewById(R.id.adView).isShown());
        for (String region : new String[]{"Islamabad", "Punjab", "Sindh", "KPK"})
            assertTrue(find(index, region).isShown());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothingUntilResumed() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing 1000 ms into the delay holds the start back for the whole 3000 ms pause; within
        // 2000 ms of resuming, the index is opened.
        idle(1000);
        c.pause();
        idle(3000);
        assertNull(next(c.get()));
        c.resume();
        idle(2000);
        assertEquals(IndexActivity.class.getName(), next(c.get()).getComponent().getClassName());
    }

    @Test
    public void regionButtonsOpenVerificationAtOnce() {
        IndexActivity index = start(IndexActivity.class, null);
        // Each pair is a button label and the URL the verification screen must receive for it.
        String[][] regions = {{"Islamabad", ISB}, {"Punjab", "https://www.mtmis.excise-punjab.gov.pk/"},
                {"Sindh", SINDH}, {"KPK", "https://www.kpexcise.gov.pk/mvrecords/"}};
        for (String[] r : regions) {
            find(index, r[0]).performClick();
            Intent i = next(index);
            assertEquals(VerificationActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(r[0], i.getStringExtra("SNAME"));
            assertEquals(r[1], i.getStringExtra("URL"));
            // One click starts exactly one activity.
            assertNull(next(index));
        }
        // AdHelper's call when an ad shown later closes: the site is open already
        index.onAdResumed();
        assertNull(next(index));
    }

    @Test
    public void verificationShowsRegionPageAndStepsBack() {
        VerificationActivity v = verification("Islamabad", ISB);
        WebView web = v.findViewById(R.id.webview);
        assertEquals("Islamabad", text(v, R.id.toolbar_title));
        assertEquals(ISB, shadowOf(web).getLastLoadedUrl());
        assertTrue(v.findViewById(R.id.label_txtv).isShown());
        // With a network present, the refresh item is left out of the toolbar menu.
        assertFalse(hasRefresh(v, R.id.action_bar_toolbar));
        assertTrue(logged("Bill Detail Screen"));
        // Two history entries make back step to the first page instead of finishing, while the up
        // arrow finishes at once.
        shadowOf(web).pushEntryToHistory(ISB);
        shadowOf(web).pushEntryToHistory(ISB + "search");
        back(v);
        assertEquals(ISB, web.getOriginalUrl());
        assertFalse(v.isFinishing());
        navArrow(v.findViewById(R.id.action_bar_toolbar));
        assertTrue(v.isFinishing());
        // Only the Islamabad screen shows the label; Sindh hides it.
        assertFalse(verification("Sindh", SINDH).findViewById(R.id.label_txtv).isShown());
    }

    @Test
    public void verificationNetworkAndPageErrors() {
        network(false);
        // Offline at launch: the error panel shows no_network, no page is loaded and refresh is
        // offered.
        VerificationActivity v = verification("Sindh", SINDH);
        WebView web = v.findViewById(R.id.webview);
        View panel = v.findViewById(R.id.layout_network);
        assertTrue(panel.isShown());
        assertEquals(v.getString(R.string.no_network), text(v, R.id.tv_error));
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(hasRefresh(v, R.id.action_bar_toolbar));
        // Refresh while still offline loads nothing.
        shadowOf(v).clickMenuItem(R.id.action_refresh);
        assertNull(shadowOf(web).getLastLoadedUrl());
        network(true);
        // Once online, refresh loads the region URL and drops the refresh item again.
        shadowOf(v).clickMenuItem(R.id.action_refresh);
        assertEquals(SINDH, shadowOf(web).getLastLoadedUrl());
        assertFalse(hasRefresh(v, R.id.action_bar_toolbar));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A finished load with no error hides the error panel.
        client.onPageFinished(web, SINDH);
        assertFalse(panel.isShown());
        // a failed load is followed by onPageFinished, which must keep the error showing
        client.onReceivedError(web, -2, "host lookup", SINDH);
        client.onPageFinished(web, SINDH);
        assertFalse(web.isShown());
        assertTrue(panel.isShown());
        assertEquals(v.getString(R.string.went_wrong), text(v, R.id.tv_error));
        assertTrue(hasRefresh(v, R.id.action_bar_toolbar));
        // Refresh after the error, followed by a finished load, brings the web view back and hides
        // the panel.
        shadowOf(v).clickMenuItem(R.id.action_refresh);
        client.onPageFinished(web, SINDH);
        assertTrue(web.isShown());
        assertFalse(panel.isShown());
    }

    @Test
    public void indexMenuOpensStoreShareAboutAndPages() {
        IndexActivity index = start(IndexActivity.class, null);
        Menu menu = ((Toolbar) index.findViewById(R.id.toolbar)).getMenu();
        // Five items, none of them settings.
        assertEquals(5, menu.size());
        assertNull(menu.findItem(R.id.action_settings));
        shadowOf(index).clickMenuItem(R.id.action_rate);
        assertEquals(AppUtils.marketUrl, next(index).getDataString());
        shadowOf(index).clickMenuItem(R.id.action_share);
        Intent chooser = next(index);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppUtils.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(index).clickMenuItem(R.id.action_privacy);
        assertEquals(AppUtils.privacyUrl, next(index).getDataString());
        shadowOf(index).clickMenuItem(R.id.action_more);
        assertEquals(AppUtils.developerUrl, next(index).getDataString());
        shadowOf(index).clickMenuItem(R.id.action_about);
        // About is started from the index's intent and logs its screen; its up arrow finishes it.
        AboutActivity about = start(AboutActivity.class, next(index));
        assertTrue(logged("About Screen"));
        Toolbar bar = about.findViewById(R.id.toolbar);
        assertEquals("About", bar.getTitle().toString());
        navArrow(bar);
        assertTrue(about.isFinishing());
        // no store app takes market: links, a browser takes the web page
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent no activity resolves throws, so the rate
        // item falls back to the web URL, the only intent registered here.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.webUrl)), new ResolveInfo());
        shadowOf(index).clickMenuItem(R.id.action_rate);
        assertEquals(AppUtils.webUrl, next(index).getDataString());
    }

    /**
     * Presses back, expects an alert dialog, then clicks one of its buttons. idle(0) lets the
     * click handler that the dialog posts run before the caller asserts.
     */
    static void answer(Activity a, int button) {
        back(a);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void backAsksForRatingUntilRated() {
        IndexActivity index = start(IndexActivity.class, null);
        // The neutral button closes the dialog and keeps the index open; the negative button
        // finishes it without starting anything.
        answer(index, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(index.isFinishing());
        answer(index, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(index.isFinishing());
        assertNull(next(index));
        // exit is no rating: the next index asks again
        IndexActivity second = start(IndexActivity.class, null);
        // Choosing rate opens the store and leaves the index open.
        answer(second, DialogInterface.BUTTON_POSITIVE);
        assertEquals(AppUtils.marketUrl, next(second).getDataString());
        assertFalse(second.isFinishing());
        IndexActivity third = start(IndexActivity.class, null);
        // After rating, back on a new index finishes it at once, and no new dialog is created.
        Dialog last = ShadowDialog.getLatestDialog();
        back(third);
        assertTrue(third.isFinishing());
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void webDetailLoadsHomeAndRewindsHistory() {
        // A null intent still loads the Islamabad home page and title.
        WebDetailActivity w = start(WebDetailActivity.class, null);
        WebView web = w.findViewById(R.id.web_view);
        assertEquals(ISB, shadowOf(web).getLastLoadedUrl());
        assertEquals("Islamabad", ((Toolbar) w.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(logged("Bill Web View Screen"));
        // Three history entries: back steps to the second at once, and a further step back to the
        // first follows within 1100 ms, without finishing.
        for (String page : new String[]{ISB, ISB + "a", ISB + "b"}) shadowOf(web).pushEntryToHistory(page);
        back(w);
        assertEquals(ISB + "a", web.getOriginalUrl());
        idle(1100);
        assertEquals(ISB, web.getOriginalUrl());
        assertFalse(w.isFinishing());
        // With no history left, back finishes the screen.
        back(w);
        assertTrue(w.isFinishing());
    }

    @Test
    public void webDetailNetworkAndPageErrors() {
        network(false);
        // Offline at launch: the panel replaces the web view and shows internet_required.
        WebDetailActivity w = start(WebDetailActivity.class, null);
        WebView web = w.findViewById(R.id.web_view);
        View panel = w.findViewById(R.id.layout_network);
        assertTrue(panel.isShown());
        assertFalse(web.isShown());
        assertEquals(w.getString(R.string.internet_required), text(w, R.id.tv_error));
        assertTrue(hasRefresh(w, R.id.toolbar));
        network(true);
        shadowOf(w).clickMenuItem(R.id.action_refresh);
        assertFalse(panel.isShown());
        assertTrue(web.isShown());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A failed load followed by onPageFinished keeps the web view hidden and offers refresh
        // again.
        client.onReceivedError(web, -2, "host lookup", ISB);
        client.onPageFinished(web, ISB);
        assertFalse(web.isShown());
        assertTrue(hasRefresh(w, R.id.toolbar));
    }

    @Test
    public void tappedPushOpensStorePageOfItsPackage() throws Exception {
        // Opening a push with a package field starts PushNotification from the application
        // context.
        OneSignal.open(new JSONObject("{\"title\":\"New\",\"package\":\"com.example.app\"}"));
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotification.class.getName(), push.getComponent().getClassName());
        ActivityController<PushNotification> c = Robolectric.buildActivity(PushNotification.class, push).setup();
        // The push screen opens the store details page for the package and finishes when paused.
        assertEquals("market://details?id=com.example.app", next(c.get()).getDataString());
        c.pause();
        assertTrue(c.get().isFinishing());
        // Opening with null data starts nothing.
        OneSignal.open(null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds the service with a title and a custom JSON extra, then runs create and a single start
     * command.
     */
    void arrive(String custom) {
        Robolectric.buildService(NotificationExtender.class, new Intent()
                .putExtra("title", "New app").putExtra("custom", custom)).create().startCommand(0, 1);
    }

    @Test
    public void arrivingPushShowsUnlessItsPackageIsInstalled() {
        // this app's own package is installed
        arrive("{\"package\":\"com.zenrolio.onlvehver\"}");
        // Of the three arrivals, the one naming this app's installed package is dropped. Arrivals
        // with another package or with no custom data at all are both shown, which makes two
        // notifications.
        arrive("{\"title\":\"x\",\"package\":\"com.example.app\"}");
        arrive(null);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals(R.mipmap.ic_launcher, shown.get(0).getSmallIcon().getResId());
        assertEquals("New app", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
    }
}
