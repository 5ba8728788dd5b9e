/*
 * Binds the views of SearchActivity: the constructor finds each view by id in the given source
 * view and assigns it to the matching package-visible field of the activity, and unbind sets those
 * fields back to null. The binder keeps the activity only until unbind, and a second unbind call
 * throws.
 */
package com.zenrolio.onlvehver;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; null means the bindings have already been cleared.
     */
    private SearchActivity activity;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);

        activity.mHintOne_txtv = Utils.findRequiredViewAsType(source, R.id.hint_one_txtv, "field 'mHintOne_txtv'", TextView.class);
        activity.mHintTwo_txtv = Utils.findRequiredViewAsType(source, R.id.hint_two_txtv, "field 'mHintTwo_txtv'", TextView.class);
        activity.mRegCode_til = Utils.findRequiredViewAsType(source, R.id.reg_code_til, "field 'mRegCode_til'", TextInputLayout.class);
        activity.mRegCode_tiedtxtv = Utils.findRequiredViewAsType(source, R.id.reg_code_tiedtxtv, "field 'mRegCode_tiedtxtv'", TextInputEditText.class);
        activity.mModelNo_til = Utils.findRequiredViewAsType(source, R.id.model_no_til, "field 'mModelNo_til'", TextInputLayout.class);
        activity.mRegNo_til = Utils.findRequiredViewAsType(source, R.id.reg_no_til, "field 'mRegNo_til'", TextInputLayout.class);
        activity.mModelNo_tiedtxtv = Utils.findRequiredViewAsType(source, R.id.model_no_tiedtxtv, "field 'mModelNo_tiedtxtv'", TextInputEditText.class);
        activity.mRegNo_tiedtxtv = Utils.findRequiredViewAsType(source, R.id.reg_no_tiedtxtv, "field 'mRegNo_tiedtxtv'", TextInputEditText.class);
        activity.mFirstInfo_spnr = Utils.findRequiredViewAsType(source, R.id.first_info_spinner, "field 'mFirstInfo_spnr'", AppCompatSpinner.class);
        activity.mSecondInfo_spnr = Utils.findRequiredViewAsType(source, R.id.second_info_spinner, "field 'mSecondInfo_spnr'", AppCompatSpinner.class);
        activity.mMidInfo_ll = Utils.findRequiredViewAsType(source, R.id.mid_info_ll, "field 'mMidInfo_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the stored reference can be cleared first; after that, any
        // repeat call hits the null check.
        SearchActivity activity = this.activity;
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        // Clearing each field drops the activity's references to the view hierarchy.
        activity.mToolbar = null;
        activity.mAdView = null;
        activity.mHintOne_txtv = null;
        activity.mHintTwo_txtv = null;
        activity.mRegCode_til = null;
        activity.mRegCode_tiedtxtv = null;
        activity.mModelNo_til = null;
        activity.mRegNo_til = null;
        activity.mModelNo_tiedtxtv = null;
        activity.mRegNo_tiedtxtv = null;
        activity.mFirstInfo_spnr = null;
        activity.mSecondInfo_spnr = null;
        activity.mMidInfo_ll = null;
    }
}
