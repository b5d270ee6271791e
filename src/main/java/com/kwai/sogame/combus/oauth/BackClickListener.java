/*
 * Title-bar back handler that reuses the activity's back logic, so the cancel result is sent.
 */
package com.kwai.sogame.combus.oauth;

import android.view.View;

 class BackClickListener implements View.OnClickListener {
     final OauthActivity activity;
     BackClickListener(OauthActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
