/*
 * Common base for the app's screens. onCreate inflates the subclass layout, binds annotated views
 * and sets the context and activity fields. It then calls initFields and then initViews, so both
 * can use bound views. It also pauses and resumes any AdHelper a subclass assigns, and startScreen
 * launches another screen with optional extras.
 */
package com.zenrolio.onlvehver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lib.common.helper.RatingDialog;
import lib.common.prefs.RatingStore;

import butterknife.ButterKnife;

import com.zenrolio.helper.AdHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    protected AdHelper adHelper;
    protected RatingStore ratingStore;
    protected RatingDialog ratingDialog;

    protected abstract void initFields(Bundle savedInstanceState);
    protected abstract void initViews(Bundle savedInstanceState);
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks the views up in the layout that
        // call inflated.
        ButterKnife.bind(this);
        context = activity = this;
        initFields(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adHelper!=null) {
            adHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adHelper!=null) {
            adHelper.resume();
        }
    }

    protected void startScreen(Class screen){
        startScreen(screen, null);
    }

    protected void startScreen(Class screen, Bundle data){
        try {
            Intent intent = new Intent(BaseActivity.this, screen);
            if (data != null) {
                intent.putExtras(data);
            }
            startActivity(intent);
        }catch (Exception error){
            error.printStackTrace();
        }
    }
}
