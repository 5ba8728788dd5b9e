/*
 * Home screen that shows fuel prices, opens area screens and ends with a rate dialog, with
 * interstitial ads placed between these steps. Prices come from PrefsStore once a read has
 * succeeded; otherwise fetchPrices checks the network and FirebaseAuth, then fetchFuelPrices reads
 * the Firestore document and caches its fields. Index taps and picker choices share selectedAreaId
 * and the flags areaFlowActive and pendingAreaOpen: one choice opens at once, the next shows an
 * interstitial and opens only when onAdClosed or onAdResumed fires. Back follows the same pattern
 * with exitRequested before the rate dialog.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.listener.AdCloseListener;
import app.common.listener.PickerListener;
import app.common.listener.RateListener;
import app.common.prefs.PrefsStore;
import b.c.b.b.i.c_2;
import b.c.b.b.i.d_2;
import b.c.b.b.i.h;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;
import com.zenrolio.helper.DialogHelper;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements AdCloseListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.fuel_date_txtv) TextView mFuelDate_txtv;
    @BindView(R.id.price_premium_txtv) TextView mPricePremium_txtv;
    @BindView(R.id.price_hs_diesel_txtv) TextView mPriceHsDiesel_txtv;
    @BindView(R.id.disclaimer_txtv) TextView mDisclaimer_txtv;
    @BindView(R.id.price_error_txtv) TextView mPriceError_txtv;
    @BindView(R.id.price_data_ll) LinearLayout mPriceData_ll;
    @BindView(R.id.price_error_ll) LinearLayout mPriceError_ll;
    @BindView(R.id.price_progress_ll) LinearLayout mPriceProgress_ll;
    @BindView(R.id.small_progress_rl) RelativeLayout mSmallProgress_rl;

    /**
     * Values 1 to 4 pick an area and 5 the price screen; set from a view tag, or from the picker
     * position plus one.
     */
    private int selectedAreaId;
    /**
     * Written back into the error text on each fetch, replacing the internet message left by an
     * earlier offline attempt.
     */
    private String errorMessage;
    /**
     * True after index taps, which open SearchActivity; false after picker choices, which open
     * ExciseOfficeLocationActivity.
     */
    private boolean showSearch = true;
    /**
     * Flips on each area choice: when false, the area opens at once and the flag turns true; when
     * true, it resets and an interstitial comes first, so every second choice waits on an ad.
     */
    private boolean areaFlowActive = false;
    /**
     * Set while an area open waits for the ad callbacks; cleared in openSelectedArea.
     */
    private boolean pendingAreaOpen = false;
    /**
     * Lets onAdResumed reload an ad only while the screen is in front.
     */
    private boolean isPaused = false;
    /**
     * Set when back waits on an ad; cleared in showRateDialog so later ad callbacks do not show
     * the dialog again.
     */
    private boolean exitRequested = false;

    /**
     * Fetch Fuel Prices from firebase if internet connected
     */

    private void fetchPrices() {

        // The offline branch may have replaced this text, so it is reset before each attempt.
        mPriceError_txtv.setText(errorMessage);
        mPriceError_ll.setVisibility(View.GONE);

        // When offline, only the internet message is shown and the small progress view stays
        // hidden.
        if (AppHelper.getInstance().isNetworkAvailable(context)) {

            mSmallProgress_rl.setVisibility(View.VISIBLE);

            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

            // When a() returns null, the fetch waits for the task from b() and runs only if e() on
            // it is true; otherwise progress hides and the error panel shows.
            if (firebaseAuth.a() == null) {

                firebaseAuth.b().a(this, task -> {

                    try {

                        if (task.e())
                            fetchFuelPrices();
                        else {
                            mSmallProgress_rl.setVisibility(View.GONE);
                            mPriceError_ll.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } else {
                fetchFuelPrices();
            }

        } else {
            mPriceError_txtv.setText(getString(R.string.internet_required));
            mPriceError_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetch fuel prices from firebase and show
     */

    private void fetchFuelPrices() {

        h query = FirebaseFirestore.e()
                .a("price-document")
                .a("fuel-pricing")
                .a();

        // Two listeners go on the same query: this one handles the completed task, the one below
        // receives an exception.
        query.a((c_2<DocumentSnapshot>) task -> {

            try {

                if (task.e()) {
                    DocumentSnapshot documentSnapshot = task.b();

                    if (documentSnapshot != null) {

                        // Each field is cast to String; a value of another type throws, the catch
                        // logs it, nothing is cached and the small progress view stays visible.
                        String date = (String) documentSnapshot.a("date");
                        String premium = (String) documentSnapshot.a("premium");
                        String hsDiesel = (String) documentSnapshot.a("hsd");
                        // Low speed diesel and kerosene are cached but not shown on this screen.
                        String lsDiesel = (String) documentSnapshot.a("lsd");
                        String kerosene = (String) documentSnapshot.a("ko");

                        // The flag is set only on a successful read; after that initViews shows
                        // the cached values and does not fetch on launch.
                        PrefsStore.getInstance().putBoolean("is_price_updated", true);
                        PrefsStore.getInstance().putString("price_update_date", date);
                        PrefsStore.getInstance().putString("petrol_premium", premium);
                        PrefsStore.getInstance().putString("high_speed_diesel", hsDiesel);
                        PrefsStore.getInstance().putString("light_speed_diesel", lsDiesel);
                        PrefsStore.getInstance().putString("kerosene_oil", kerosene);

                        mFuelDate_txtv.setText(date);
                        mPricePremium_txtv.setText(premium);
                        mPriceHsDiesel_txtv.setText(hsDiesel);

                        mPriceData_ll.setVisibility(View.VISIBLE);
                        mPriceProgress_ll.setVisibility(View.GONE);
                    }

                } else {
                    mPriceError_ll.setVisibility(View.VISIBLE);
                }

                // Hidden after both the success and the unsuccessful branch; a null document
                // leaves the price panels as they were.
                mSmallProgress_rl.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        query.a((d_2) e -> {
            // Failure ends the same way as the unsuccessful branch above: progress hidden, error
            // panel shown.
            e.printStackTrace();

            try {

                mSmallProgress_rl.setVisibility(View.GONE);
                mPriceError_ll.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Open Location Activity By Selected Area
     */

    private void openSelectedArea() {

        // Cleared first, so later ad callbacks do not open the screen again.
        pendingAreaOpen = false;
        Bundle bundle = new Bundle();

        // For example, view tag "2" gives area_id 2 and "PUNJAB", and picker position 3 gives id 4
        // and "KPK"; id 5 opens PriceActivity instead, and any other id leaves the bundle empty.
        switch (selectedAreaId) {
            case 1:
                bundle.putInt("area_id", 1);
                bundle.putString("area_name", "ISLAMABAD");
                break;
            case 2:
                bundle.putInt("area_id", 2);
                bundle.putString("area_name", "PUNJAB");
                break;
            case 3:
                bundle.putInt("area_id", 3);
                bundle.putString("area_name", "SINDH");
                break;
            case 4:
                bundle.putInt("area_id", 4);
                bundle.putString("area_name", "KPK");
                break;
            case 5:
                startScreen(PriceActivity.class);
                break;
        }

        // Id 5 has already started its screen above, so it is skipped here.
        if (selectedAreaId != 5)
            startScreen((showSearch) ? SearchActivity.class : ExciseOfficeLocationActivity.class, bundle);
    }

    /**
     * Show Select Area Picker
     */

    private void showAreaPicker() {

        // The order matches ids 1 to 4 in openSelectedArea, since the chosen position plus one
        // becomes the id.
        final String[] data = new String[] {"Islamabad", "Punjab", "Sindh", "KPK"};

        DialogHelper.getInstance().showListDialog(context, true, false,
                getString(R.string.excise_office_locations), -1, data,
                new PickerListener() {
                    @Override
                    public void onDialogCancelled() {

                    }

                    @Override
                    public void onItemSelected(int selected) {
                        // Picker choices go straight to the office list rather than search.
                        showSearch = false;
                        selectedAreaId = selected + 1;

                        // Same alternation as onClickIndex: every second choice shows an
                        // interstitial before opening.
                        if (areaFlowActive) {
                            areaFlowActive = false;
                            pendingAreaOpen = true;
                            adHelper.showInterstitial(false);
                        } else {
                            areaFlowActive = true;
                            openSelectedArea();
                        }
                    }

                    @Override
                    public void onItemConfirmed(int selected) {

                    }
                });
    }

    /**
     * Show Rate Dialog
     */

    private void showRateDialog() {

        // Cleared first, so a later onAdClosed or onAdResumed does not open the dialog again.
        exitRequested = false;

        String title = getString(R.string.rate_title);
        String message = getString(R.string.rate_message);
        String rateOption = getString(R.string.rate_us);
        String exitOption = getString(R.string.exit);

        HashMap<String, String> options = DialogHelper.getInstance().buildDialogOptions(rateOption, exitOption, title, message);

        DialogHelper.getInstance().showOptionsDialog(context, true, options,
                new RateListener() {
                    @Override
                    public void onExitClicked() {
                        finish();
                    }

                    @Override
                    public void onRateClicked() {
                        AppUtils.openStoreLink(context, getPackageName());
                    }
                });
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        errorMessage = getString(R.string.went_wrong);

        // Set Alarms For Notifications
        if (! PrefsStore.getInstance().getBoolean("is_alarms_set", false)) {
            // Alarms are set once per install, guarded by the flag; after a reboot AlarmReceiver
            // sets them again.
            AppHelper.getInstance().setAlarms(context);
            PrefsStore.getInstance().putBoolean("is_alarms_set", true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(null);
        }

        AppHelper.getInstance().setupDisclaimer(mDisclaimer_txtv);
        adHelper = new AdHelper(context, mAdView);
        // The interstitial and its listener are set here, before any tap or back press can call
        // showInterstitial.
        adHelper.setupInterstitial(getString(R.string.admob_interstitial_id));
        adHelper.setAdCloseListener(this);

        // Track Analytics
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main Screen");
        ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Cached prices are shown without a new fetch; only the refresh button calls fetchPrices
        // again.
        if (PrefsStore.getInstance().getBoolean("is_price_updated", false)) {
            mPriceData_ll.setVisibility(View.VISIBLE);
            mPriceProgress_ll.setVisibility(View.GONE);
            mFuelDate_txtv.setText(PrefsStore.getInstance().getString("price_update_date", ""));
            mPricePremium_txtv.setText(PrefsStore.getInstance().getString("petrol_premium", ""));
            mPriceHsDiesel_txtv.setText(PrefsStore.getInstance().getString("high_speed_diesel", ""));
        } else {
            fetchPrices();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {

        // If the last area opened directly, back first shows an ad and the rate dialog follows
        // from the ad callbacks; otherwise the dialog shows now.
        if (areaFlowActive) {
            areaFlowActive = false;
            exitRequested = true;
            adHelper.showInterstitial(false);
            return;
        }

        showRateDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // Loads an ad on each return to the screen unless one is already loaded, so the next
        // showInterstitial has one ready.
        if (! adHelper.isInterstitialLoaded())
            adHelper.loadInterstitial(false);
    }

    @Override
    public void onAdResumed() {

        // Reloads only while the screen is in front; onResume covers the paused case.
        if (! isPaused)
            adHelper.loadInterstitial(false);

        // A pending exit takes precedence over a pending area open.
        if (exitRequested) {
            showRateDialog();
        } else if (pendingAreaOpen) {
            openSelectedArea();
        }
    }

    @Override
    public void onAdClosed() {

        // Same branching as onAdResumed, without loading a new ad.
        if (exitRequested) {
            showRateDialog();
        } else if (pendingAreaOpen) {
            openSelectedArea();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // These items are removed from the inflated menu, leaving the rest, including share and
        // settings handled below.
        for (int id : new int[]{R.id.action_rate, R.id.action_privacy, R.id.action_more, R.id.action_about})
            menu.removeItem(id);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share) {
            AppHelper.getInstance().shareApp(context, "Online Vehicle Verification",
                    "Online Vehicle Verification\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.zenrolio.onlvehver");
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            startScreen(SettingsActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Location Areas Click Event
     */

    public void onClickIndex(View view) {

        showSearch = true;
        // Each clickable view needs a tag that parses as an integer, for example "5" for the price
        // screen; a missing tag or a non-numeric tag throws here.
        selectedAreaId = Integer.parseInt(view.getTag().toString());

        if (areaFlowActive) {
            areaFlowActive = false;
            pendingAreaOpen = true;
            adHelper.showInterstitial(false);
        } else {
            areaFlowActive = true;
            openSelectedArea();
        }
    }

    /**
     * Click Excise Location By Text
     */

    public void onClickExciseLoc(View view) {
        showAreaPicker();
    }

    /**
     * Click Fuel Price Refresh Button
     */

    public void onClickPriceRefresh(View view) {
        // Refetches even when cached prices are shown; a successful read overwrites the cache.
        fetchPrices();
    }
}
