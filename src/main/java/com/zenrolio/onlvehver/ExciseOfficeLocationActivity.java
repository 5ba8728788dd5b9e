/*
 * Lists the excise offices of one area chosen on an earlier screen, which passes the area id and
 * name as intent extras. initFields reads the extras first, then initViews either finishes with an
 * error when no name is present or sets up the toolbar, ads, analytics and list. Offices come from
 * OfficeRepository by area id, and tapping one opens MapsActivity with the area name and that
 * office. A null or empty result also shows a general error and ends the screen.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.adapter.OfficeAdapter;
import app.data.model.ExciseOffice;
import app.data.repository.OfficeRepository;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;
import com.zenrolio.helper.DividerDecoration;

import java.util.ArrayList;

public class ExciseOfficeLocationActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.rv_data) RecyclerView mData_rv;

    /**
     * Replaced by the repository result in loadOffices, which may be null.
     */
    private ArrayList<ExciseOffice> offices = new ArrayList<>();
    private int areaId;
    private String areaName;

    /**
     * Load Offices
     */

    private void loadOffices() {

        offices = OfficeRepository.getInstance().getOffices(context, areaId);

        if (offices != null && offices.size() > 0) {

            // The tapped office goes in as a Parcelable under "eo_data", next to the area name
            // under "area_name".
            OfficeAdapter adapter = new OfficeAdapter(offices, (position, item) -> {
                Bundle bundle = new Bundle();
                bundle.putString("area_name", areaName);
                bundle.putParcelable("eo_data", item);
                startScreen(MapsActivity.class, bundle);
            });

            mData_rv.setAdapter(adapter);

        } else {
            // The screen closes rather than showing an empty list.
            AppHelper.getInstance().showMessage(context, getString(R.string.error_general));
            finish();
        }
    }

    /**
     * Setup Recycler View
     */

    private void setupRecycler() {

        // Runs before loadOffices in initViews, so the divider and vertical layout manager are set
        // when the adapter is attached.
        mData_rv.addItemDecoration(new DividerDecoration(context, R.drawable.divider));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        mData_rv.setLayoutManager(layoutManager);
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();

        // Without extras, areaId stays 0 and areaName stays null; initViews then shows an error
        // and finishes.
        if (bundle != null) {
            // These defaults apply only when extras exist but lack a key; for example, extras
            // holding only "area_id" 3 give area name "ISLAMABAD" with id 3.
            areaId = bundle.getInt("area_id", 1);
            areaName = bundle.getString("area_name", "ISLAMABAD");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Only the name is checked; an areaId of 0 passes if a name is present and is handled by
        // loadOffices.
        if (TextUtils.isEmpty(areaName)) {
            AppHelper.getInstance().showMessage(context, getString(R.string.error_general));
            finish();
        } else {

            if (mToolbar != null) {
                setSupportActionBar(mToolbar);

                // The action bar title is cleared and the area name is set on the toolbar
                // afterwards, so the toolbar shows the area name.
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(null);

                mToolbar.setTitle(areaName);
                mToolbar.setNavigationIcon(R.drawable.ic_back);
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }

            // adHelper is an inherited field, assigned here for this screen's banner.
            adHelper = new AdHelper(context, mAdView);

            // Track Analytics
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Excise Location Screen");
            ((Global)getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

            setupRecycler();
            loadOffices();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_location;
    }
}
