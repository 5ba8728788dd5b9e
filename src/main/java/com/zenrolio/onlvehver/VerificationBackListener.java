/*
 * Click listener for the verification toolbar's navigation icon. It calls onBackPressed, so a tap
 * steps back through web history before closing.
 */
package com.zenrolio.onlvehver;

import android.view.View;

class VerificationBackListener implements View.OnClickListener{

    final VerificationActivity activity;

    VerificationBackListener(VerificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
