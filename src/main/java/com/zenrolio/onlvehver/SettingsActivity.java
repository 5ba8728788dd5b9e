/*
 * Settings screen with a toolbar, a banner ad, link and about actions, and a switch for weekly
 * notifications. The switch state is stored under "is_weekly", read in initViews and written on
 * each toggle. Each toggle also schedules or cancels the weekly job through AppHelper and logs an
 * analytics event.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.prefs.PrefsStore;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;

public class SettingsActivity extends BaseActivity {

    /**
     * Mirrors both the switch and the stored "is_weekly" preference.
     */
    private boolean weeklyNotifEnabled;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.switch_w_notif)
    SwitchButton mWeeklyNotif_sb;
    /**
     * Public methods taking a View, like these, have the signature that layout onClick attributes
     * need.
     */
    public void onMoreApps(View view) {
        AppHelper.getInstance().openUrl(activity, AppUtils.developerUrl);
    }
    public void onPrivacyPolicy(View view) {
        AppHelper.getInstance().openUrl(activity, AppUtils.privacyUrl);
    }
    public void onAboutUs(View view) {
        startScreen(AboutActivity.class);
    }
    public void onClickRateUs(View view) {
        AppUtils.openStoreLink(activity, getPackageName());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }
    @Override
    protected void initFields(Bundle savedInstanceState) {

    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }
            mToolbar.setTitle(R.string.settings);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        adHelper = new AdHelper(activity, mAdView);
        // Defaults to true when the key has never been written, so the switch starts on.
        weeklyNotifEnabled = PrefsStore.getInstance().getBoolean("is_weekly", true);
        // The state is set before the listener is attached, so restoring it does not save,
        // reschedule or log anything.
        mWeeklyNotif_sb.setChecked(weeklyNotifEnabled);
        // Each toggle stores the new value, schedules or cancels the weekly notification, and logs
        // "On" or "Off" as the content type.
        mWeeklyNotif_sb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            weeklyNotifEnabled = isChecked;
            PrefsStore.getInstance().putBoolean("is_weekly", weeklyNotifEnabled);
            String notifStatus;
            if (weeklyNotifEnabled) {
                AppHelper.getInstance().scheduleWeekly(activity);
                notifStatus = "On";
            } else {
                AppHelper.getInstance().cancelWeekly(activity);
                notifStatus = "Off";
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, notifStatus);
            ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        });

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Settings Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
