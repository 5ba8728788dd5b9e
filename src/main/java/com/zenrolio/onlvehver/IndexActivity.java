/*
 * Main menu screen. Each region button records a site name and address, marks a verification as
 * pending and asks AdHelper to show an interstitial. VerificationActivity is then opened from
 * onAdClosed, or from onAdResumed while the pending flag is still set. Back is intercepted to show
 * a rating dialog until the user has rated.
 */
package com.zenrolio.onlvehver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.listener.AdCloseListener;

import lib.common.helper.RatingDialog;
import lib.common.listener.RatingListener;
import lib.common.prefs.RatingStore;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;

public class IndexActivity extends BaseActivity implements RatingListener, AdCloseListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Target for the next VerificationActivity launch; the region click handlers set it and
     * openVerification reads it.
     */
    private String selectedName = "";
    private String selectedUrl = "";
    /**
     * True from a region click until openVerification runs, so onAdResumed knows a launch is still
     * owed.
     */
    private boolean pendingVerification = false;
    /**
     * True between onPause and onResume; onAdResumed skips reloading the interstitial while it is
     * set.
     */
    private boolean paused = false;

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // BaseActivity calls this before initViews, so context and ratingStore exist when the screen
        // is built.
        context = this;
        ratingStore = new RatingStore(context);
        ratingDialog = new RatingDialog(context, null, false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if(mToolBar!=null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
        }
        // adHelper is created after binding, so mAdView is the bound banner. onPause, onResume and
        // the click handlers use adHelper without a null check and depend on this having run.
        adHelper = new AdHelper(this, mAdView);
        adHelper.setupInterstitial(getString(R.string.admob_interstitial_id));
        // Registers this activity for the ad callbacks below, which drive the launch of
        // VerificationActivity.
        adHelper.setAdCloseListener(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Index Screen");
        ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The shared menu resource has a settings entry that this screen removes; returning true
        // shows the menu.
        menu.removeItem(R.id.action_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_rate:
                openStore();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            case R.id.action_about:
                openAbout();
                return true;
            case R.id.action_privacy:
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppUtils.privacyUrl));
                startActivity(intent);
                return true;
            case R.id.action_more:
                openDeveloperPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each region handler sets the flag and the target first and requests the interstitial last,
     * because the ad callbacks may call openVerification, which reads these fields.
     */
    public void onClickIsl(View view){
        pendingVerification = true;
        selectedName = "Islamabad";
        selectedUrl = "https://islamabadexcise.gov.pk/";
        adHelper.showInterstitial(false);
    }

    public void onClickKpk(View view){
        pendingVerification = true;
        selectedName = "KPK";
        selectedUrl = "https://www.kpexcise.gov.pk/mvrecords/";
        adHelper.showInterstitial(false);
    }

    public void onClickPunjab(View view){
        pendingVerification = true;
        selectedName = "Punjab";
        selectedUrl = "https://www.mtmis.excise-punjab.gov.pk/";
        adHelper.showInterstitial(false);
    }

    public void onClickSindh(View view){
        pendingVerification = true;
        selectedName = "Sindh";
        selectedUrl = "https://excise.gos.pk/vehicle/vehicle_search";
        adHelper.showInterstitial(false);
    }

    private void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareText);
        startActivity(Intent.createChooser(sendIntent,"Share via"));
    }

    private void openAbout(){
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void openDeveloperPage(){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerUrl));
        startActivity(i);
    }

    /**
     * The flag is cleared before launching so that a later onAdResumed does not open the
     * verification screen a second time.
     */
    private void openVerification(){
        pendingVerification = false;
        Intent intent = new Intent(IndexActivity.this, VerificationActivity.class);
        intent.putExtra("SNAME",selectedName);
        intent.putExtra("URL", selectedUrl);
        startActivity(intent);
    }

    private void openStore(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.marketUrl)));
        }catch (ActivityNotFoundException error){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.webUrl)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // super.onPause already pauses adHelper through BaseActivity, so AdHelper receives pause
        // twice here. onResume does the same with resume.
        adHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Requests a new interstitial when none is loaded, so the next region click has an ad
        // ready.
        if(!adHelper.isInterstitialLoaded()){
            adHelper.loadInterstitial(false);
        }
        adHelper.resume();
    }

    @Override
    public void onAdResumed() {
        // The interstitial is reloaded only while the screen is in the foreground, and then any
        // owed verification launch is completed.
        if(!paused){
            adHelper.loadInterstitial(false);
        }
        if(pendingVerification){
            openVerification();
        }
    }

    @Override
    public void onAdOpened() {
        // Not required
    }

    @Override
    public void onAdClosed() {
        // The next interstitial is loaded before leaving, so one is ready when the user comes back
        // to this screen.
        adHelper.loadInterstitial(false);
        openVerification();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only after the rating store reports rated. Otherwise each press shows a
        // rating dialog whose buttons reach the listener methods below.
        if(ratingStore.isRated()){
            super.onBackPressed();
        }else{
            RatingDialog ratingDialog = new RatingDialog(this, this);
            ratingDialog.show("Rating & Feedback", "We would like to know your experience, please give us your feedback.");
        }
    }

    @Override
    public void onExitClicked() {
            finish();
    }

    @Override
    public void onDialogDismissed() {
        // Not required
    }

    @Override
    public void onRateClicked() {
        // Marking the app rated before opening the store lets later back presses close the screen
        // directly.
        ratingStore.setRated(true);
        openStore();
    }

    @Override
    public void onLaterClicked() {
        // Not required
    }
}
