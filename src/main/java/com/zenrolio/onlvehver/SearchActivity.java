/*
 * Builds a vehicle search form whose inputs depend on the area chosen before launch, checks what
 * the user typed, and opens the vehicle detail screen through the interstitial ad flow. initFields
 * reads the area id and name from the intent extras and creates the EntryInfo and hint template.
 * initViews sets up the toolbar, ads and analytics, then setupAreaViews shows, hides and fills the
 * text fields and spinners for areas 1 to 4. Spinner listeners write their choices into fields
 * that validateInput reads together with the typed text. onClickVerifyDetail validates, sets
 * shouldOpenDetail and asks the ad helper for an interstitial; onAdClosed or onAdResumed then call
 * openVehicleDetail, which passes entryInfo on in a Bundle.
 */
package com.zenrolio.onlvehver;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.common.listener.AdCloseListener;
import app.data.model.EntryInfo;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrolio.helper.AdHelper;
import com.zenrolio.helper.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends BaseActivity implements AdCloseListener {

    /**
     * Selects the layout branch in setupAreaViews and the matching branches in validateInput and
     * onClickClear; only the values 1 to 4 have a branch.
     */
    private int areaId;
    private String areaName;

    /**
     * The search values below are filled by validateInput or by the spinner listeners and copied
     * into entryInfo as a set; values for areas other than the current one stay null.
     */
    private String regCode;
    private String modelNo;
    private String regNo;
    private String district;
    /**
     * Unlike the other spinner values, this one is given a default in setupAreaViews, so it holds
     * a value even before any selection callback.
     */
    private String kpkVehicleType;
    private String sindhVehicleType;
    private ArrayList<String> districtList;
    private ArrayList<String> kpkVehicleTypeList;
    private ArrayList<String> sindhVehicleTypeList;
    /**
     * Template from R.string.make_sure_enter; setupAreaViews replaces each "#" in it with the area
     * name before showing it.
     */
    private String hintText;
    /**
     * Created once in initFields, overwritten by each successful validateInput, and handed to the
     * detail screen as a Parcelable.
     */
    private EntryInfo entryInfo;
    // Set after a successful validation; the detail screen opens once the interstitial is closed
    private boolean shouldOpenDetail = false;
    /**
     * Kept in step by onPause and onResume so that onAdResumed reloads the interstitial only while
     * the screen is in the foreground.
     */
    private boolean isPaused = false;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.hint_one_txtv)
    TextView mHintOne_txtv;
    @BindView(R.id.hint_two_txtv)
    TextView mHintTwo_txtv;
    @BindView(R.id.reg_code_til)
    TextInputLayout mRegCode_til;
    @BindView(R.id.reg_code_tiedtxtv)
    TextInputEditText mRegCode_tiedtxtv;
    @BindView(R.id.model_no_til)
    TextInputLayout mModelNo_til;
    @BindView(R.id.reg_no_til)
    TextInputLayout mRegNo_til;
    @BindView(R.id.model_no_tiedtxtv)
    TextInputEditText mModelNo_tiedtxtv;
    @BindView(R.id.reg_no_tiedtxtv)
    TextInputEditText mRegNo_tiedtxtv;
    @BindView(R.id.first_info_spinner)
    AppCompatSpinner mFirstInfo_spnr;
    @BindView(R.id.second_info_spinner)
    AppCompatSpinner mSecondInfo_spnr;
    @BindView(R.id.mid_info_ll)
    LinearLayout mMidInfo_ll;
    /**
     * Called once, at the end of initViews, after initFields has read areaId. Area 1 hides the
     * middle section, area 2 keeps all three text fields, area 3 swaps the registration code field
     * for a type spinner and reuses the model field, and area 4 hides both of those fields and
     * shows a district spinner and a type spinner.
     */
    private void setupAreaViews() {
        ArrayAdapter adapter;
        switch (areaId) {
            case 1:
                hintText = hintText.replace("#", "ISLAMABAD");
                mHintOne_txtv.setText(hintText);
                mHintTwo_txtv.setText(getString(R.string.isl_accepted_input));
                mMidInfo_ll.setVisibility(View.GONE);
                mRegCode_til.setHint(getString(R.string.hint_reg_code_isl));
                mRegNo_til.setHint(getString(R.string.hint_reg_no_isl));
                break;
            case 2:
                hintText = hintText.replace("#", "PUNJAB");
                mHintOne_txtv.setText(hintText);
                mHintTwo_txtv.setText(getString(R.string.punjab_accepted_input));

                mRegCode_til.setHint(getString(R.string.hint_reg_code_pu));
                mModelNo_til.setHint(getString(R.string.hint_model_no_pu));
                mRegNo_til.setHint(getString(R.string.hint_reg_no_pu));
                break;
            case 3:
                // The label array and the value array are read in parallel: the spinner shows
                // labels, and its position is used as an index into the values.
                String[] sindhTypes = getResources().getStringArray(R.array.sindh_vehicle_types);
                String[] sindhTypeValues = getResources().getStringArray(R.array.sindh_vehicle_type_values);
                sindhVehicleTypeList = new ArrayList<>(Arrays.asList(sindhTypes));
                hintText = hintText.replace("#", "SINDH");
                mHintOne_txtv.setText(hintText);
                mHintTwo_txtv.setText(getString(R.string.sindh_accepted_input));

                mRegCode_til.setVisibility(View.GONE);
                mFirstInfo_spnr.setVisibility(View.VISIBLE);
                mModelNo_til.setHint(getString(R.string.hint_reg_code_si));
                mRegNo_til.setHint(getString(R.string.hint_reg_no_si));
                adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, sindhVehicleTypeList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mFirstInfo_spnr.setAdapter(adapter);
                mFirstInfo_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id)
                    {
                        // Position 0 is treated as a placeholder and stored as "", which
                        // validateInput rejects; for example position 2 stores sindhTypeValues[2].
                        sindhVehicleType = (position == 0) ? "" : sindhTypeValues[position];
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView){ } });
                break;
            case 4:
                String[] districts = getResources().getStringArray(R.array.kpk_districts);
                String[] districtValues = getResources().getStringArray(R.array.kpk_district_values);
                String[] kpkTypes = getResources().getStringArray(R.array.kpk_vehicle_types);
                String[] kpkTypeValues = getResources().getStringArray(R.array.kpk_vehicle_type_values);
                districtList = new ArrayList<>(Arrays.asList(districts));
                kpkVehicleTypeList = new ArrayList<>(Arrays.asList(kpkTypes));
                // Preset to the first value so the KPK type is never null, even if no selection
                // callback has run before validation.
                kpkVehicleType = kpkTypeValues[0];
                hintText = hintText.replace("#", "KPK");
                mHintOne_txtv.setText(hintText);
                mHintTwo_txtv.setText(getString(R.string.kpk_accepted_input));
                mRegCode_til.setVisibility(View.GONE);
                mModelNo_til.setVisibility(View.GONE);
                mFirstInfo_spnr.setVisibility(View.VISIBLE);
                mSecondInfo_spnr.setVisibility(View.VISIBLE);
                mRegNo_til.setHint(getString(R.string.hint_reg_no_kpk));
                // KPK registration numbers are typed in capitals as plain text and capped at 12
                // characters.
                mRegNo_tiedtxtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                mRegNo_tiedtxtv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});

                adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, districtList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mFirstInfo_spnr.setAdapter(adapter);
                ArrayAdapter vehicleTypeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, kpkVehicleTypeList);
                vehicleTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSecondInfo_spnr.setAdapter(vehicleTypeAdapter);
                mFirstInfo_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id)
                    {
                        // Position 0 stores "" so validateInput shows the select-district message
                        // instead of searching.
                        district = (position == 0) ? "" : districtValues[position];
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView){ } });
                mSecondInfo_spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id)
                    {
                        // Here position 0 is a real type value, not a placeholder, so every
                        // position is accepted.
                        kpkVehicleType = kpkTypeValues[position];
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView){ } });
                break;
        }
    }
    /**
     * Clears the flag first. Both onAdClosed and onAdResumed check it, so a second callback does
     * not open the screen again.
     */
    private void openVehicleDetail() {
        shouldOpenDetail = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable("entry_info", entryInfo);
        startScreen(VehicleDetailActivity.class, bundle);
    }
    /**
     * Reads the trimmed text of the fields the current area shows, then checks them in an else-if
     * chain, so only the first failure gets an error. Text values must be at least 2 characters.
     * Only after every check passes does it require a network connection, and only then does it
     * copy all values into entryInfo. It returns false on any failure, and onClickVerifyDetail
     * then does nothing.
     */
    private boolean validateInput() {
        boolean passed = true;
        switch (areaId) {
            case 1:
                // If getText() is null, the value from an earlier call stays in the field.
                if (mRegCode_tiedtxtv.getText() != null)
                    regCode = mRegCode_tiedtxtv.getText().toString().trim();
                if (mRegNo_tiedtxtv.getText() != null)
                    regNo = mRegNo_tiedtxtv.getText().toString().trim();

                // TextUtils.isEmpty also covers null; for example "A" fails on length, while "AB"
                // passes.
                if (TextUtils.isEmpty(regCode) || regCode.length() < 2) {
                    mRegCode_tiedtxtv.setError(getString(R.string.error_valid_reg_code));
                    passed = false;
                } else if (TextUtils.isEmpty(regNo) || regNo.length() < 2) {
                    mRegNo_tiedtxtv.setError(getString(R.string.error_valid_reg_no));
                    passed = false;
                }
                break;
            case 2:
                if (mRegCode_tiedtxtv.getText() != null)
                    regCode = mRegCode_tiedtxtv.getText().toString().trim();
                if (mModelNo_tiedtxtv.getText() != null)
                    modelNo = mModelNo_tiedtxtv.getText().toString().trim();
                if (mRegNo_tiedtxtv.getText() != null)
                    regNo = mRegNo_tiedtxtv.getText().toString().trim();

                if (TextUtils.isEmpty(regCode) || regCode.length() < 2) {
                    mRegCode_tiedtxtv.setError(getString(R.string.error_valid_reg_code));
                    passed = false;
                } else if (!TextUtils.isEmpty(modelNo) && modelNo.length() < 2) {
                    mModelNo_tiedtxtv.setError(getString(R.string.error_valid_model_no));
                    passed = false;
                } else if (TextUtils.isEmpty(regNo) || regNo.length() < 2) {
                    mRegNo_tiedtxtv.setError(getString(R.string.error_valid_reg_no));
                    passed = false;
                }
                break;
            case 3:
                // Area 3 uses the model field to hold the registration code, so its text goes into
                // regCode, not modelNo.
                if (mModelNo_tiedtxtv.getText() != null)
                    regCode = mModelNo_tiedtxtv.getText().toString().trim();
                if (mRegNo_tiedtxtv.getText() != null)
                    regNo = mRegNo_tiedtxtv.getText().toString().trim();

                // sindhVehicleType is null until the spinner reports a selection, and it is "" for
                // the placeholder; both count as empty here.
                if (TextUtils.isEmpty(sindhVehicleType)) {
                    AppHelper.getInstance().showMessage(activity, getString(R.string.error_select_vehicle_type));
                    passed = false;
                } else if (TextUtils.isEmpty(regCode) || regCode.length() < 2) {
                    mModelNo_tiedtxtv.setError(getString(R.string.error_valid_reg_code));
                    passed = false;
                } else if (TextUtils.isEmpty(regNo) || regNo.length() < 2) {
                    mRegNo_tiedtxtv.setError(getString(R.string.error_valid_reg_no));
                    passed = false;
                }
                break;
            case 4:
                if (mRegNo_tiedtxtv.getText() != null)
                    regNo = mRegNo_tiedtxtv.getText().toString().trim();

                // district is null before any selection and "" for the placeholder; either way the
                // search is blocked with a message.
                if (TextUtils.isEmpty(district)) {
                    AppHelper.getInstance().showMessage(activity, getString(R.string.error_select_district));
                    passed = false;
                } else if (TextUtils.isEmpty(regNo) || regNo.length() < 2) {
                    mRegNo_tiedtxtv.setError(getString(R.string.error_valid_reg_no));
                    passed = false;
                }
                break;
        }
        // The network check runs only after the fields pass, so an offline user sees input errors
        // first.
        if (passed) {
            if (AppHelper.getInstance().isNetworkAvailable(activity)) {
                // All fields are written, including the null values of other areas, so the detail
                // screen gets the whole set for this search.
                entryInfo.setAreaId(areaId);
                entryInfo.setAreaName(areaName);
                entryInfo.setRegCode(regCode);
                entryInfo.setModelNo(modelNo);
                entryInfo.setRegNo(regNo);
                entryInfo.setSindhVehicleType(sindhVehicleType);
                entryInfo.setKpkVehicleType(kpkVehicleType);
                entryInfo.setDistrict(district);
            } else {
                AppHelper.getInstance().showMessage(activity, getString(R.string.internet_required));
                passed = false;
            }
        }
        return passed;
    }
    /**
     * Opens the detail screen only when a validated search is waiting.
     */
    @Override
    public void onAdClosed() {
        if (shouldOpenDetail)
            openVehicleDetail();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
    @Override
    protected void initFields(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults apply only when extras exist. Without extras, areaId stays 0 and
            // areaName stays null, and initViews then closes the screen.
            areaId = bundle.getInt("area_id", 1);
            areaName = bundle.getString("area_name", "ISLAMABAD");
        }
        // hintText must be read here, because setupAreaViews edits it later in initViews.
        entryInfo = new EntryInfo();
        hintText = getString(R.string.make_sure_enter);
    }
    /**
     * Needs areaName from initFields; a missing name shows an error and closes the screen before
     * any view or ad setup.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(areaName)) {
            AppHelper.getInstance().showMessage(activity, getString(R.string.error_general));
            finish();
            return;
        }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }
            mToolbar.setTitle(areaName);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
        // The activity registers as the close listener, so the helper's ad callbacks reach
        // onAdClosed and onAdResumed.
        adHelper = new AdHelper(activity, mAdView);
        adHelper.setupInterstitial(getString(R.string.admob_interstitial_id));
        adHelper.setAdCloseListener(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Search Vehicle Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        setupAreaViews();
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
    /**
     * Reloads the interstitial if none is loaded, so the next Verify tap has an ad ready.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (!adHelper.isInterstitialLoaded()) {
            adHelper.loadInterstitial(false);
        }
    }

    @Override
    public void onAdOpened() {

    }

    /**
     * Reloads the next interstitial unless the screen is paused, and opens a waiting detail
     * screen. Because openVehicleDetail clears the flag, a later onAdClosed does not open it
     * again.
     */
    @Override
    public void onAdResumed() {
        if (!isPaused) {
            adHelper.loadInterstitial(false);
        }
        if (shouldOpenDetail)
            openVehicleDetail();
    }
    /**
     * Resets only the inputs the current area shows and moves focus to its first text field;
     * setSelection(0) puts the spinners back on their first entry, which is a placeholder for the
     * district and Sindh type lists.
     */
    public void onClickClear(View view) {
        switch (areaId) {
            case 1:
                mRegCode_tiedtxtv.setText("");
                mRegNo_tiedtxtv.setText("");
                mRegCode_tiedtxtv.requestFocus();
                break;
            case 2:
                mRegCode_tiedtxtv.setText("");
                mModelNo_tiedtxtv.setText("");
                mRegNo_tiedtxtv.setText("");
                mRegCode_tiedtxtv.requestFocus();
                break;
            case 3:
                mFirstInfo_spnr.setSelection(0);
                mModelNo_tiedtxtv.setText("");
                mRegNo_tiedtxtv.setText("");
                mModelNo_tiedtxtv.requestFocus();
                break;
            case 4:
                mFirstInfo_spnr.setSelection(0);
                mSecondInfo_spnr.setSelection(0);
                mRegNo_tiedtxtv.setText("");
                mRegNo_tiedtxtv.requestFocus();
                break;
        }
    }
    /**
     * The detail screen is not opened here: the flag set on success is acted on by the ad
     * callbacks.
     */
    public void onClickVerifyDetail(View view) {
        if (validateInput()) {
            shouldOpenDetail = true;
            adHelper.showInterstitial(false);
        }
    }
}
