/*
 * Turns a click on the reload control into a call to the activity's reload.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final H5GameX5WebViewActivity activity;

    ReloadClickListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
