/*
 * Connects MapsActivity's toolbar and ad view fields to the matching views in the given layout,
 * and clears them again on unbind.
 */
package com.zenrolio.onlvehver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAdView = null;
  }
}
