/*
 * Shows the details of one vehicle entry passed in the launching intent. initFields reads the
 * entry and creates the loader, then initViews sets up the toolbar, ads, analytics event and list
 * and calls reload, which asks VehicleInfoLoader for the data. The loader reports back through
 * dataListener. The flags canRefresh and hasData are set on those paths and read by
 * onCreateOptionsMenu, so each change is followed by invalidateOptionsMenu to rebuild the menu.
 * The loader is cancelled in onDestroy.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.VehicleInfoLoader;
import app.data.model.EntryInfo;
import app.data.model.InfoItem;
import app.ui.adapter.InfoAdapter;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;
import com.zenrolio.helper.DividerDecoration;

import java.util.ArrayList;

public class VehicleDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.rv_data)
    RecyclerView mData_rv;
    @BindView(R.id.error_message_txtv)
    TextView mErrorMessage_txtv;
    @BindView(R.id.progress_msg_txtv)
    TextView mProgressMsg_txtv;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgress_rl;


    /**
     * Entry read from the "entry_info" extra; it stays null when the intent carries no extras, and
     * initViews then closes the screen.
     */
    private EntryInfo entryInfo;
    private VehicleInfoLoader loader;
    /**
     * Set after an error whose message lacks the no-data phrase, and it shows the refresh item. It
     * wins over hasData in the menu and is cleared only when reload finds a network.
     */
    private boolean canRefresh = false;
    private boolean hasData = false;
    /**
     * The loader's details text plus a download note. It is null until the first result, which is
     * fine because the share item appears only after a result sets hasData.
     */
    private String shareText;

    /**
     * Both callbacks hide the progress panel and rebuild the menu so the options match the new
     * state.
     */
    VehicleInfoLoader.Callback dataListener = new VehicleInfoLoader.Callback() {
        @Override
        public void onResult(ArrayList<InfoItem> list, String details) {
            shareText = details + "\n\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.zenrolio.onlvehver";
            // A new adapter replaces any list left from an earlier load.
            InfoAdapter adapter = new InfoAdapter(list);
            mData_rv.setAdapter(adapter);

            mData_rv.setVisibility(View.VISIBLE);
            mErrorMessage_txtv.setVisibility(View.GONE);
            mProgress_rl.setVisibility(View.GONE);
            hasData = true;
            invalidateOptionsMenu();
        }

        @Override
        public void onError(String errorMessage) {
            showError(errorMessage);
        }
    };

    private void showError(String errorMessage) {
        // Messages containing this phrase, in any letter case, count as final and offer no
        // refresh. For example, "No information found" leaves canRefresh as it was, and with
        // hasData false the menu is empty. A timeout message instead sets canRefresh and shows
        // refresh.
        if (!errorMessage.toLowerCase().contains("no information found")) {
            canRefresh = true;
        }
        hasData = false;
        invalidateOptionsMenu();
        mErrorMessage_txtv.setText(errorMessage);
        mErrorMessage_txtv.setVisibility(View.VISIBLE);
        mProgress_rl.setVisibility(View.GONE);
        mData_rv.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returning false shows no menu. Refresh is checked before share, so once canRefresh is
        // set the share item stays hidden.
        if (canRefresh) {
            inflater.inflate(R.menu.menu_refresh, menu);
        } else if (hasData) {
            inflater.inflate(R.menu.menu_share, menu);
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load tied to this screen when the screen is destroyed.
        loader.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_refresh) {
            reload();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // shareText holds the text from the last successful result.
            AppHelper.getInstance().shareApp(context, "Online Vehicle Verification", shareText);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void reload() {
        // Without a network no request is sent. The error path then offers refresh unless that
        // message contains the no-data phrase.
        if (AppHelper.getInstance().isNetworkAvailable(context)) {
            // Clears both flags so that no menu item shows while loading.
            canRefresh = false;
            hasData = false;
            showLoading();
        } else {
            showError(getString(R.string.internet_required));
        }
        invalidateOptionsMenu();
    }

    private void showLoading() {
        if (mErrorMessage_txtv.getVisibility() == View.VISIBLE) {
            mErrorMessage_txtv.setVisibility(View.GONE);
        }
        mProgress_rl.setVisibility(View.VISIBLE);
        // The result arrives later through dataListener's onResult or onError.
        loader.load(entryInfo);
    }

    private void setupList(){
        DividerDecoration divider = new DividerDecoration(context, R.drawable.divider);
        mData_rv.addItemDecoration(divider);
        // A vertical, non-reversed list. The RecyclerView needs a layout manager to place the
        // items the adapter later supplies.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mData_rv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // Every result and error of this loader goes to dataListener.
        loader = new VehicleInfoLoader(context,dataListener);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryInfo = bundle.getParcelable("entry_info");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without an entry there is nothing to load, so the screen shows a general error and
        // closes before any view is set up.
        if (entryInfo == null) {
            AppHelper.getInstance().showMessage(context, getString(R.string.error_general));
            finish();
            return;
        }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                // Clears the action bar title so that the toolbar shows the entry title set next.
                getSupportActionBar().setTitle(null);
            }
            mToolbar.setTitle(entryInfo.getTitle());
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        adHelper = new AdHelper(context, mAdView);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Vehicle Info Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        setupList();
        // Starts the first load, or shows the offline error when there is no network.
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_detail;
    }

}
