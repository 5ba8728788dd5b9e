/*
 * Butter Knife binding for ExciseOfficeLocationActivity: the constructor finds the toolbar, ad
 * view and list by id in the given view and assigns them to the activity's fields, and unbind sets
 * those fields back to null.
 */
package com.zenrolio.onlvehver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class ExciseOfficeLocationActivity_ViewBinding implements Unbinder {
  private ExciseOfficeLocationActivity target;

  @UiThread
  public ExciseOfficeLocationActivity_ViewBinding(ExciseOfficeLocationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once rather than leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExciseOfficeLocationActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAdView = null;
    target.mData_rv = null;
  }
}
