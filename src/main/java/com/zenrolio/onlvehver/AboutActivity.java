/*
 * About screen built on BaseActivity. Once the layout is inflated and the toolbar bound, it makes
 * the toolbar the action bar with a back arrow that calls onBackPressed. It also logs a view-item
 * event through the shared FirebaseAnalytics instance held by Global.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // Not required
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if(mToolbar!=null) {
            setSupportActionBar(mToolbar);
            // Clearing the action bar title keeps the activity label from showing, and the toolbar
            // title is then set from the about string.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(R.string.about);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new AboutBackListener(this));
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "About Screen");
        ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
