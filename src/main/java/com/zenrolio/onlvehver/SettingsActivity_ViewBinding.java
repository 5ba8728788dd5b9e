/*
 * Binds the toolbar, banner ad and notification switch of SettingsActivity by id in its
 * constructor and sets those fields back to null in unbind, which throws if called twice.
 */
package com.zenrolio.onlvehver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; null marks cleared bindings.
     */
    private SettingsActivity activity;
    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity activity, View source) {
        this.activity = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        activity.mWeeklyNotif_sb = Utils.findRequiredViewAsType(source, R.id.switch_w_notif, "field 'mWeeklyNotif_sb'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity activity = this.activity;
        // A repeat unbind is rejected here, because the reference was already cleared.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mToolbar = null;
        activity.mAdView = null;
        activity.mWeeklyNotif_sb = null;
    }
}
