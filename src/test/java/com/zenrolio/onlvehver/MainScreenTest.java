/*
 * Tests MainActivity's fuel price card, area buttons, office picker, menu and back dialog under
 * Robolectric. Before each test, FirebaseAuth is signed out and the firestore.dir system property
 * points at a new temporary folder. writeDoc puts price-document/fuel-pricing.json there, and the
 * assertions show that MainActivity reads its prices from that file. Prices read on a first launch
 * are stored in PrefsStore and shown on later launches. The firebase.auth.disabled property makes
 * sign-in fail, and tearDown clears both properties so they do not reach later tests.
 */
package com.zenrolio.onlvehver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.common.prefs.PrefsStore;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Five string fields; nonStringFieldStoresNothing removes the quotes around the premium value
     * to turn it into a number.
     */
    private static final String DOC = "{\"date\":\"1 Dec 2026\",\"premium\":\"263.45\","
            + "\"hsd\":\"265.65\",\"lsd\":\"168.72\",\"ko\":\"183.05\"}";

    /**
     * A new root for each test, so a document written by one test is absent in the next, which
     * missingDocumentShowsErrorPanelAndStoresNothing relies on.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        // Each test starts with no signed-in user, so launch goes through sign-in unless the test
        // signs in itself.
        FirebaseAuth.getInstance().signOut();
        System.setProperty("firestore.dir", folder.getRoot().getPath());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("firestore.dir");
        System.clearProperty("firebase.auth.disabled");
    }

    private void writeDoc(String json) throws Exception {
        // mkdirs tolerates an existing folder, and Files.write replaces the file's contents, so a
        // second call overwrites the document.
        File dir = new File(folder.getRoot(), "price-document");
        dir.mkdirs();
        Files.write(new File(dir, "fuel-pricing.json").toPath(), json.getBytes("UTF-8"));
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Checks only the view's own visibility, unlike isShown, which also needs every ancestor
        // visible.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String pref(String key) {
        // The null default tells a key that was never stored apart from a stored value.
        return PrefsStore.getInstance().getString(key, null);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // Presses a button of the latest dialog; the dialog posts the click to the main looper.
    private static String press(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the button's label, so callers can assert which button they pressed.
        return d.getButton(which).getText().toString();
    }

    @Test
    public void mainActivityHasItsOwnLauncherEntry() {
        boolean found = false;
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            // The |= keeps found true once any launcher entry of this package is MainActivity.
            found |= r.activityInfo.name.equals(MainActivity.class.getName());
        }
        assertTrue(found);
    }

    @Test
    public void firstLaunchFetchesStoresAndSetsAlarm_nextLaunchUsesStoredValues() throws Exception {
        writeDoc(DOC);
        MainActivity a = launch();
        assertNotNull(FirebaseAuth.getInstance().a());
        // A successful read shows the data panel, hides the small progress view and stores all
        // five values plus the date and the updated flag.
        assertTrue(shown(a, R.id.price_data_ll));
        assertFalse(shown(a, R.id.small_progress_rl));
        assertEquals("1 Dec 2026", text(a, R.id.fuel_date_txtv));
        assertEquals("263.45", text(a, R.id.price_premium_txtv));
        assertEquals("265.65", text(a, R.id.price_hs_diesel_txtv));
        assertTrue(PrefsStore.getInstance().getBoolean("is_price_updated", false));
        assertEquals("1 Dec 2026", pref("price_update_date"));
        assertEquals("263.45", pref("petrol_premium"));
        assertEquals("265.65", pref("high_speed_diesel"));
        assertEquals("168.72", pref("light_speed_diesel"));
        assertEquals("183.05", pref("kerosene_oil"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm(); // also removes it
        // Repeats weekly: seven times INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals("online_vehicle_verification_alarm",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        // A changed document is not read again; the alarm is not set again.
        writeDoc(DOC.replace("1 Dec 2026", "8 Jan 2027"));
        MainActivity b = launch();
        assertEquals("1 Dec 2026", text(b, R.id.fuel_date_txtv));
        assertEquals("263.45", text(b, R.id.price_premium_txtv));
        // The list is empty because getNextScheduledAlarm removed the first alarm and the second
        // launch set none.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void offlineShowsInternetRequired_refreshAsksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline: the error panel shows internet_required and nothing is stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        writeDoc(DOC);
        MainActivity a = launch();
        assertTrue(shown(a, R.id.price_error_ll));
        assertEquals(a.getString(R.string.internet_required), text(a, R.id.price_error_txtv));
        assertNull(pref("price_update_date"));

        shadowOf(cm).setActiveNetworkInfo(online);
        ViewGroup errorPanel = a.findViewById(R.id.price_error_ll);
        errorPanel.getChildAt(1).performClick(); // the refresh button
        assertFalse(shown(a, R.id.price_error_ll));
        // After the refresh succeeds, the panel is hidden, yet its text now reads went_wrong.
        assertEquals(a.getString(R.string.went_wrong), text(a, R.id.price_error_txtv));
        assertTrue(shown(a, R.id.price_data_ll));
        assertEquals("1 Dec 2026", text(a, R.id.fuel_date_txtv));
    }

    @Test
    public void missingDocumentShowsErrorPanelAndStoresNothing() {
        // No document was written, so the read fails: went_wrong, no progress view, nothing
        // stored.
        MainActivity a = launch();
        assertTrue(shown(a, R.id.price_error_ll));
        assertEquals(a.getString(R.string.went_wrong), text(a, R.id.price_error_txtv));
        assertFalse(shown(a, R.id.small_progress_rl));
        assertFalse(PrefsStore.getInstance().getBoolean("is_price_updated", false));
    }

    @Test
    public void signInFailureShowsError_signedInUserSkipsSignIn() throws Exception {
        writeDoc(DOC);
        System.setProperty("firebase.auth.disabled", "true");
        MainActivity a = launch();
        // With sign-in failing, the launch ends on the error panel and nothing is stored.
        assertNull(FirebaseAuth.getInstance().a());
        assertTrue(shown(a, R.id.price_error_ll));
        assertFalse(shown(a, R.id.small_progress_rl));
        assertNull(pref("price_update_date"));

        // With a user already signed in, the read goes ahead although sign-in would now fail.
        System.clearProperty("firebase.auth.disabled");
        // The property is cleared around this call and set again after it, so only the
        // already-present user can let the next launch read.
        FirebaseAuth.getInstance().b();
        System.setProperty("firebase.auth.disabled", "true");
        MainActivity b = launch();
        assertFalse(shown(b, R.id.price_error_ll));
        assertEquals("263.45", text(b, R.id.price_premium_txtv));
    }

    @Test
    public void nonStringFieldStoresNothing() throws Exception {
        // A single numeric field stores nothing at all, not even the date, and the data panel
        // stays hidden.
        writeDoc(DOC.replace("\"263.45\"", "263.45"));
        MainActivity a = launch();
        assertFalse(PrefsStore.getInstance().getBoolean("is_price_updated", false));
        assertNull(pref("price_update_date"));
        assertFalse(shown(a, R.id.price_data_ll));
    }

    @Test
    public void areaButtonsOpenSearch_buttonFiveOpensPriceScreen() throws Exception {
        writeDoc(DOC);
        MainActivity a = launch();
        String[] names = {"ISLAMABAD", "PUNJAB", "SINDH", "KPK"};
        View root = a.getWindow().getDecorView();
        // Odd clicks open directly, even ones after the ad stand-in's no-ad callback.
        for (int id = 1; id <= 4; id++) {
            // Tag n opens SearchActivity with area_id n and the n-th area name; for example, tag 2
            // gives 2 and PUNJAB.
            root.findViewWithTag(String.valueOf(id)).performClick();
            Intent i = next(a);
            assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(id, i.getIntExtra("area_id", 0));
            assertEquals(names[id - 1], i.getStringExtra("area_name"));
            assertNull(next(a));
        }
        root.findViewWithTag("5").performClick();
        Intent i = next(a);
        assertEquals(PriceActivity.class.getName(), i.getComponent().getClassName());
        // Tag 5 opens the price screen and nothing else.
        assertNull(next(a));

        PriceActivity p = Robolectric.buildActivity(PriceActivity.class, i).setup().get();
        // The price screen puts "Effective From: " before the stored date.
        assertEquals("Effective From: 1 Dec 2026", text(p, R.id.fuel_date_txtv));
        assertEquals("263.45", text(p, R.id.price_premium_txtv));
        assertEquals("265.65", text(p, R.id.price_hs_diesel_txtv));
        assertEquals("168.72", text(p, R.id.price_ls_diesel_txtv));
        assertEquals("183.05", text(p, R.id.price_koil_txtv));
    }

    @Test
    public void officeEntryPickerOpensOfficeListOfArea() {
        MainActivity a = launch();
        // Picking list position 1 gives area_id 2 and PUNJAB, so the area id is the position plus
        // one.
        a.onClickExciseLoc(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent i = next(a);
        assertEquals(ExciseOfficeLocationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("area_id", 0));
        assertEquals("PUNJAB", i.getStringExtra("area_name"));
    }

    @Test
    public void menuSharesAppText_andOpensSettings() {
        MainActivity a = launch();
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        // Only share and settings are in this toolbar's menu.
        assertEquals(2, menu.size());
        assertNotNull(menu.findItem(R.id.action_share));
        assertNotNull(menu.findItem(R.id.action_settings));
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppUtils.shareText, send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void backShowsRateDialog_rateOpensStore_exitFinishes() {
        MainActivity a = launch();
        // During an area flow, back goes through the ad callback to the dialog.
        a.findViewById(android.R.id.content).findViewWithTag("1").performClick();
        // Discards the search intent, so the next next(a) returns the store intent.
        next(a);
        a.onBackPressed();
        // The positive button is labelled rate_us and opens the market URL without finishing.
        assertEquals(a.getString(R.string.rate_us), press(AlertDialog.BUTTON_POSITIVE));
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppUtils.marketUrl, store.getDataString());
        assertFalse(a.isFinishing());

        // Back shows the dialog again; the negative button, labelled exit, finishes the activity.
        a.onBackPressed();
        assertEquals(a.getString(R.string.exit), press(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());
    }
}
