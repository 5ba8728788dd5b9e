/*
 * Connects PriceActivity's toolbar, ad view and five text views to the matching views in the
 * source layout, and nulls them again on unbind.
 */
package com.zenrolio.onlvehver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class PriceActivity_ViewBinding implements Unbinder {
  private PriceActivity target;

  @UiThread
  public PriceActivity_ViewBinding(PriceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view isn't of the
    // given class, and its message names the field. Binding therefore fails when the view is
    // created, not later when the field is used.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mFuelDate_txtv = Utils.findRequiredViewAsType(source, R.id.fuel_date_txtv, "field 'mFuelDate_txtv'", TextView.class);
    target.mPricePremium_txtv = Utils.findRequiredViewAsType(source, R.id.price_premium_txtv, "field 'mPricePremium_txtv'", TextView.class);
    target.mPriceHsDiesel_txtv = Utils.findRequiredViewAsType(source, R.id.price_hs_diesel_txtv, "field 'mPriceHsDiesel_txtv'", TextView.class);
    target.mPriceLsDiesel_txtv = Utils.findRequiredViewAsType(source, R.id.price_ls_diesel_txtv, "field 'mPriceLsDiesel_txtv'", TextView.class);
    target.mPriceKoil_txtv = Utils.findRequiredViewAsType(source, R.id.price_koil_txtv, "field 'mPriceKoil_txtv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.mToolbar = null;
    target.mAdView = null;
    target.mFuelDate_txtv = null;
    target.mPricePremium_txtv = null;
    target.mPriceHsDiesel_txtv = null;
    target.mPriceLsDiesel_txtv = null;
    target.mPriceKoil_txtv = null;
  }
}
