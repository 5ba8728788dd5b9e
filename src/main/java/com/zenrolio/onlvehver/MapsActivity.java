/*
 * Shows one excise office as a marker on a map. initFields reads the office and area name from the
 * launching intent and turns the office's text coordinates into a LatLng. initViews closes the
 * screen if no office arrived; otherwise it sets up the toolbar, the ad view and an analytics
 * event, then asks the map fragment for its map. onMapReady configures the map and schedules
 * addLocationMarker 400 ms later, which reads the office and location fields that initFields
 * filled in.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;

import app.data.model.ExciseOffice;
import app.util.map.MapMarkerAdapter;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.adView) AdView mAdView;

    private GoogleMap googleMap;
    private UiSettings uiSettings;

    /**
     * Set only from the "eo_data" extra; while it is null, initViews finishes the screen.
     */
    private ExciseOffice office;
    private String areaName;
    /**
     * Built in initFields from the office's coordinates and used by addLocationMarker for both the
     * marker and the camera.
     */
    private LatLng location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps;
    }

    @Override
    protected void initFields(Bundle extras) {

        // The passed-in bundle is replaced by the activity's own intent extras. If there are none,
        // office stays null and initViews closes the screen.
        extras = getIntent().getExtras();
        if (extras != null) {

            office = extras.getParcelable("eo_data");
            // With no "area_name" extra the toolbar shows "ISLAMABAD".
            areaName = extras.getString("area_name", "ISLAMABAD");
        }

        if (office != null) {

            // The office keeps its coordinates as strings, and one that isn't a decimal number
            // makes parseDouble throw here, before any view is set up.
            double latitude = Double.parseDouble(office.getLatitude());
            double longitude = Double.parseDouble(office.getLongitude());

            location = new LatLng(latitude, longitude);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Without an office there is nothing to show. The return keeps setup from continuing after
        // finish().
        if (office == null) {
            AppHelper.getInstance().showMessage(context, getString(R.string.error_general));
            finish();
            return;
        }

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(null);
            mToolbar.setTitle(areaName);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            // The back arrow runs the inherited back behaviour, which closes this screen.
            mToolbar.setNavigationOnClickListener(v -> super.onBackPressed());
        }

        // Hands the bound ad view to AdHelper and keeps the helper in the inherited adHelper
        // field.
        adHelper = new AdHelper(context, mAdView);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Map Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        //Get the fragment object using FragmentManager
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // getMapAsync calls onMapReady on this activity once the map exists; without the fragment
        // no marker is ever added.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
        else
            AppHelper.getInstance().showMessage(context, "Unable to load map. Please try again!");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Initialize the maps SDK before configuring the map
        MapsInitializer.initialize(this);

        this.googleMap = googleMap;

        this.uiSettings = this.googleMap.getUiSettings();

        uiSettings.d(true);
        uiSettings.b(true);
        uiSettings.c(false);
        uiSettings.a(true);
        // 1 is the normal map type
        this.googleMap.setMapType(1);
        this.googleMap.b(false);
        this.googleMap.a(false);
        this.googleMap.a(new MapMarkerAdapter(this));

        // The marker step is posted to this thread's looper and runs 400 ms later instead of
        // straight away.
        new Handler().postDelayed(this::addLocationMarker, 400);
    }

    /**
     * Adds a marker titled with the office name at the stored location and moves the camera there
     * at zoom 15; any exception is printed and shown to the user as a general error message.
     */
    private void addLocationMarker(){

        try {

            MarkerOptions marker = new MarkerOptions();
            marker.position(location);
            marker.a(office.getName());
            marker.icon(BitmapDescriptorFactory.defaultMarker(0f));
            googleMap.addMarker(marker);

            googleMap.a(CameraUpdateFactory.newLatLngZoom(location, 15));

        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.getInstance().showMessage(context, getString(R.string.error_something_general_msg));
        }
    }
}
