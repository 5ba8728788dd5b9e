/*
 * Displays fuel prices read from stored preferences. initViews sets up the toolbar, the ad view
 * and an analytics event, then calls displayFuelPrices to copy the effective date and four prices
 * into the bound text views. The screen takes no extras, so initFields does nothing.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.prefs.PrefsStore;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;

public class PriceActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.adView) AdView mAdView;

    @BindView(R.id.fuel_date_txtv) TextView mFuelDate_txtv;
    @BindView(R.id.price_premium_txtv) TextView mPricePremium_txtv;
    @BindView(R.id.price_hs_diesel_txtv) TextView mPriceHsDiesel_txtv;
    @BindView(R.id.price_ls_diesel_txtv) TextView mPriceLsDiesel_txtv;
    @BindView(R.id.price_koil_txtv) TextView mPriceKoil_txtv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price;
    }

    @Override
    protected void initFields(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(null);
            mToolbar.setTitle(R.string.fuel_price_in_pakistan);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            // The back arrow runs the inherited back behaviour, which closes this screen.
            mToolbar.setNavigationOnClickListener(v -> super.onBackPressed());
        }

        adHelper = new AdHelper(context, mAdView);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fuel Price Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        displayFuelPrices();
    }

    /**
     * Each price is shown exactly as it was stored. A missing key leaves that field empty, and a
     * missing date leaves only the "Effective From: " label.
     */
    private void displayFuelPrices() {

        String updatedDate = "Effective From: " + PrefsStore.getInstance().getString("price_update_date", "");
        mFuelDate_txtv.setText(updatedDate);

        mPricePremium_txtv.setText(PrefsStore.getInstance().getString("petrol_premium", ""));
        mPriceHsDiesel_txtv.setText(PrefsStore.getInstance().getString("high_speed_diesel", ""));
        mPriceLsDiesel_txtv.setText(PrefsStore.getInstance().getString("light_speed_diesel", ""));
        mPriceKoil_txtv.setText(PrefsStore.getInstance().getString("kerosene_oil", ""));
    }
}
