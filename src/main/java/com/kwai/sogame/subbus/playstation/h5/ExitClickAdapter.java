/*
 * Forwards a click on the exit control to the activity's exitGame.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ExitClickAdapter extends SafeClickListener {
    final H5GameX5WebViewActivity activity;

    ExitClickAdapter(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs through SafeClickListener's onSafeClick hook rather than overriding onClick.
     */
    @Override
    public void onSafeClick(View v) {
        activity.exitGame();
    }
}
