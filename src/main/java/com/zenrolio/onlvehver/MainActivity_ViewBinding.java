/*
 * Butter Knife binding for MainActivity: the constructor finds the toolbar, ad view, price texts,
 * disclaimer, error text, the three price panels and the small progress view by id and assigns
 * them to the activity's fields; unbind clears the same fields.
 */
package com.zenrolio.onlvehver;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at construction instead of as a null field later in fetchPrices or initViews.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mFuelDate_txtv = Utils.findRequiredViewAsType(source, R.id.fuel_date_txtv, "field 'mFuelDate_txtv'", TextView.class);
    target.mPricePremium_txtv = Utils.findRequiredViewAsType(source, R.id.price_premium_txtv, "field 'mPricePremium_txtv'", TextView.class);
    target.mPriceHsDiesel_txtv = Utils.findRequiredViewAsType(source, R.id.price_hs_diesel_txtv, "field 'mPriceHsDiesel_txtv'", TextView.class);
    target.mDisclaimer_txtv = Utils.findRequiredViewAsType(source, R.id.disclaimer_txtv, "field 'mDisclaimer_txtv'", TextView.class);
    target.mPriceError_txtv = Utils.findRequiredViewAsType(source, R.id.price_error_txtv, "field 'mPriceError_txtv'", TextView.class);
    // fetchPrices, fetchFuelPrices and initViews switch these three panels: price data, error and
    // first-load progress.
    target.mPriceData_ll = Utils.findRequiredViewAsType(source, R.id.price_data_ll, "field 'mPriceData_ll'", LinearLayout.class);
    target.mPriceError_ll = Utils.findRequiredViewAsType(source, R.id.price_error_ll, "field 'mPriceError_ll'", LinearLayout.class);
    target.mPriceProgress_ll = Utils.findRequiredViewAsType(source, R.id.price_progress_ll, "field 'mPriceProgress_ll'", LinearLayout.class);
    // The progress view shown only while a network fetch runs.
    target.mSmallProgress_rl = Utils.findRequiredViewAsType(source, R.id.small_progress_rl, "field 'mSmallProgress_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so price callbacks that arrive later would
    // fail on them and log the exception in their catch blocks.
    target.mToolbar = null;
    target.mAdView = null;
    target.mFuelDate_txtv = null;
    target.mPricePremium_txtv = null;
    target.mPriceHsDiesel_txtv = null;
    target.mDisclaimer_txtv = null;
    target.mPriceError_txtv = null;
    target.mPriceData_ll = null;
    target.mPriceError_ll = null;
    target.mPriceProgress_ll = null;
    target.mSmallProgress_rl = null;
  }
}
