/*
 * Shows a fixed web page in a WebView, with a progress panel and an error panel that take its
 * place. initViews loads the page, PageWebViewClient reacts to page start, finish and errors, and
 * reload starts again from the home page. showNetworkError is set when offline or when a page
 * fails and is read by onCreateOptionsMenu to offer refresh, so every change is followed by
 * invalidateOptionsMenu. The back key steps back in the WebView and schedules clearHistoryTask on
 * a Handler, which rewinds the WebView history to its start; onPause removes any pending run.
 */
package com.zenrolio.onlvehver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AppHelper;

public class WebDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.img_error)
    ImageView mImgError;
    @BindView(R.id.layout_network)
    LinearLayout mLayoutNetwork;
    @BindView(R.id.layout_progress)
    RelativeLayout mLayoutProgress;
    @BindView(R.id.web_view)
    WebView mWebView;
    private String noNetworkMessage = "";
    private String errorMessage = "";
    /**
     * The page loaded at start and on every reload.
     */
    private String homeUrl = "https://islamabadexcise.gov.pk/";
    /**
     * True while the error panel is shown; it decides whether the refresh item appears.
     */
    private boolean showNetworkError = false;
    /**
     * Set on a load error and keeps onPageFinished from revealing the WebView.
     */
    private boolean pageFailed = false;
    /**
     * True until a page finishes; onPageFinished then clears history so that page becomes the
     * root. reload sets it again.
     */
    private boolean firstPage = true;
    /**
     * Counts rewind passes and goes back to zero after the second pass.
     */
    private int backSteps = 0;
    private Handler handler = new Handler();
    private Runnable clearHistoryTask =  new Runnable() {

        @Override
        public void run ()
        {
            // Drops any other queued run of this task so that at most one pass is pending.
            handler.removeCallbacks(clearHistoryTask);
            goBackAndRetry();
        }
    };

    // Rewinds to the first page, then repeats once more after a short delay
    private void goBackAndRetry() {
        boolean canGoBack;
        backSteps++;
        // Calls goBack for as long as the WebView reports earlier history.
        do {
            canGoBack = false;
            if (mWebView.canGoBack()) {
                canGoBack = true;
                mWebView.goBack();
            }
        } while (canGoBack);
        // A back press schedules the task. Its first run sets backSteps to 1, rewinds, and posts
        // itself again for 500 ms later. The second run sets it to 2, rewinds once more and resets
        // the counter, so each back press gives two passes.
        if (backSteps < 2) {
            handler.postDelayed(clearHistoryTask, 500);
        } else {
            backSteps = 0;
            handler.removeCallbacks(clearHistoryTask);
        }
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // Both messages are loaded once here and reused by the offline and page-error paths.
        noNetworkMessage = getResources().getString(R.string.internet_required);
        errorMessage = getResources().getString(R.string.went_wrong);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }
            mToolbar.setTitle(getString(R.string.islamabad));
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Bill Web View Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        // Only shows the offline panel; its result is ignored and the page load below still
        // starts.
        checkNetwork();
        // The client is set before loadUrl so that the first load's callbacks reach it.
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.loadUrl(homeUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_bill;
    }

    private boolean checkNetwork() {
        boolean isNetwork = AppHelper.getInstance().isNetworkAvailable(this);
        if (!isNetwork) {
            showNetworkError = true;
            mTvError.setText(noNetworkMessage);
            mImgError.setImageResource(R.drawable.ic_wifi);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.GONE);
            invalidateOptionsMenu();
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
        }
        return isNetwork;
    }

    class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing history here makes the first finished page the bottom of the history.
            if (firstPage) {
                view.clearHistory();
            }
            super.onPageFinished(view, url);
            if (!pageFailed) {
                mWebView.setVisibility(View.VISIBLE);
            }
            firstPage = false;
            mLayoutProgress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebView.clearHistory();
            mLayoutProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the failure so that a later onPageFinished keeps the WebView hidden, then
            // shows the error panel and the refresh item.
            pageFailed = true;
            showNetworkError = true;
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
            mLayoutProgress.setVisibility(View.GONE);
            mTvError.setText(errorMessage);
            mImgError.setImageResource(R.drawable.ic_face);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Passing to the default lets the WebView load the link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_refresh) {
            reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline it shows the same panel as checkNetwork. When online it sets firstPage again so
     * the reloaded home page becomes the history root, hides the error panel and drops the refresh
     * item.
     */
    public void reload() {
        if (!AppHelper.getInstance().isNetworkAvailable(this)) {
            showNetworkError = true;
            mTvError.setText(noNetworkMessage);
            mImgError.setImageResource(R.drawable.ic_wifi);
            mLayoutNetwork.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.GONE);
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } else {
            firstPage = true;
            showNetworkError = false;
            mLayoutNetwork.setVisibility(View.GONE);
            invalidateOptionsMenu();
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(homeUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean goback = false;
            // Back is consumed only when the WebView has history; otherwise it goes to the default
            // handling. Re-posting the task keeps a single pending run, 500 ms after the latest
            // press.
            if (mWebView.canGoBack()) {
                goback = true;
                mWebView.goBack();
                handler.removeCallbacks(clearHistoryTask);
                handler.postDelayed(clearHistoryTask, 500);
            }
            if (!goback)
                return super.onKeyDown(keyCode, event);
            else
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Refresh is the only item; it shows while an error panel is visible, and returning false
        // means no menu.
        if (showNetworkError) {
            inflater.inflate(R.menu.menu_refresh, menu);
        } else
            return false;
        return true;
    }

    @Override
    protected void onPause() {
        // Keeps a scheduled rewind from running while the screen is paused.
        handler.removeCallbacks(clearHistoryTask);
        super.onPause();
    }
}
