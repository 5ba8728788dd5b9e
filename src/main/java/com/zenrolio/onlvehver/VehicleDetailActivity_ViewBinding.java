/*
 * Connects VehicleDetailActivity's @BindView fields to views found under the given root view,
 * following ButterKnife's Unbinder contract. The constructor fills each field by its id and fails
 * if a view is absent or has another type. unbind sets the same fields back to null and clears its
 * target, so a second unbind call throws IllegalStateException. Each id here must match the
 * @BindView annotation on the field it fills.
 */
package com.zenrolio.onlvehver;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class VehicleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind; a null value marks the binding as cleared.
   */
  private VehicleDetailActivity target;

  @UiThread
  public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if this lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
    target.mErrorMessage_txtv = Utils.findRequiredViewAsType(source, R.id.error_message_txtv, "field 'mErrorMessage_txtv'", TextView.class);
    target.mProgressMsg_txtv = Utils.findRequiredViewAsType(source, R.id.progress_msg_txtv, "field 'mProgressMsg_txtv'", TextView.class);
    target.mProgress_rl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgress_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and then nulling the field makes any later unbind reach the exception.
    VehicleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAdView = null;
    target.mData_rv = null;
    target.mErrorMessage_txtv = null;
    target.mProgressMsg_txtv = null;
    target.mProgress_rl = null;
  }
}
