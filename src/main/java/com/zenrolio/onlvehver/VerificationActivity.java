/*
 * Shows a region's vehicle record site in a WebView, using the "SNAME" and "URL" extras set by
 * IndexActivity. A connectivity check at start and on refresh either loads the page or shows the
 * error layout. The inner web client switches the progress overlay and shows a failure message on
 * load errors. hasError decides whether a refresh item exists, and the menu is rebuilt after each
 * change.
 */
package com.zenrolio.onlvehver;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;

public class VerificationActivity extends AppCompatActivity {

    WebView webView;
    ImageView errorImage;
    TextView errorText;
    TextView labelText;
    LinearLayout networkLayout;
    RelativeLayout progressLayout;
    AdHelper adHelper;
    String noNetworkMessage = "";
    String wentWrongMessage = "";
    String url = "";
    /**
     * hasError decides whether the refresh menu is shown. receivedError is set only by the web
     * client, and it stops onPageFinished from revealing the page after a failed load until reload
     * clears it.
     */
    boolean hasError=false;
    boolean receivedError=false;
    VerificationWebClient webClient;
    boolean loading = true;

    @SuppressWarnings({"unused", "deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        String siteName = getIntent().getStringExtra("SNAME");
        // url is used with contains below, so the extra must be present.
        url = getIntent().getStringExtra("URL");


        /* Tool Bar */
        Toolbar toolbarView = findViewById(R.id.action_bar_toolbar);
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);
            getSupportActionBar().setTitle(null);
            TextView titleText = findViewById(R.id.toolbar_title);
            titleText.setText(siteName);
            toolbarView.setNavigationIcon(R.drawable.ic_back);
            toolbarView.setNavigationOnClickListener(new VerificationBackListener(this));
        }

        progressLayout = findViewById(R.id.layout_progress);
        errorText = findViewById(R.id.tv_error);
        labelText = findViewById(R.id.label_txtv);
        errorImage = findViewById(R.id.img_error);
        networkLayout = findViewById(R.id.layout_network);
        webView = findViewById(R.id.webview);
        // The extra label is shown only for the Islamabad site, which is detected by a substring
        // of its address.
        if(url.contains("islamabadexcise")){
            labelText.setVisibility(View.VISIBLE);
        }
        // The client must be set before loadUrl so that page start, finish and error callbacks
        // reach this activity.
        webClient = new VerificationWebClient();
        webView.setWebViewClient(webClient);
        // Overview mode with a wide viewport lays the page out at its full width, and the initial
        // scale from getScalePercent then fits that width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(getScalePercent());

        noNetworkMessage = getResources().getString(R.string.no_network);
        wentWrongMessage = getResources().getString(R.string.went_wrong);

        AdView adView = findViewById(R.id.adView);
        adHelper = new AdHelper(this, adView);
        if (!AppUtils.isNetworkAvailable(this)) {
            hasError=true;
            errorText.setText(noNetworkMessage);
            errorImage.setImageResource(R.drawable.ic_wifi);
            networkLayout.setVisibility(View.VISIBLE);
            // Rebuilds the options menu so that onCreateOptionsMenu, now seeing hasError, adds the
            // refresh item.
            invalidateOptionsMenu();
        } else {
            hasError=false;
            webView.loadUrl(url);
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Bill Detail Screen");
        ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

    }

    /**
     * Returns the display width as a truncated percentage of 730 pixels. For example, a
     * 1080-pixel-wide display gives 1080 / 730 * 100 = 147.9, which becomes 147.
     */
    private int getScalePercent(){
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        double widthWeb = 730.0;
        double percent = size.x / widthWeb * 100;
        return (int) percent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu, so the refresh item exists only while hasError is
        // true.
        if (hasError) {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Without a network it shows the no-network error again. Otherwise it clears both flags, drops
     * the refresh item and reloads. The error layout stays up until onPageFinished hides it.
     */
    public void reload() {
        if (!AppUtils.isNetworkAvailable(this)) {
            hasError=true;
            errorText.setText(noNetworkMessage);
            errorImage.setImageResource(R.drawable.ic_wifi);
            networkLayout.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        } else {
            hasError=false;
            receivedError=false;
            invalidateOptionsMenu();
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                reload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the screen only when there
        // is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adHelper.pause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHelper.resume();
        webView.onResume();
    }

    /**
     * WebView client callbacks run on the UI thread, so they update the activity's views and flags
     * directly.
     */
    class VerificationWebClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This also runs after a failed load, so the page is revealed and the error layout
            // hidden only when no error was recorded.
            progressLayout.setVisibility(View.GONE);
            loading = false;
            if(!receivedError){
                webView.setVisibility(View.VISIBLE);
                networkLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading = true;
            progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the page and the progress overlay, shows the failure message, and sets hasError so
         * that the refresh item appears.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            loading = false;
            receivedError = true;
            hasError=true;
            webView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            errorText.setText(wentWrongMessage);
            errorImage.setImageResource(R.drawable.ic_face);
            networkLayout.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets the WebView load followed links itself instead of handing
            // them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
