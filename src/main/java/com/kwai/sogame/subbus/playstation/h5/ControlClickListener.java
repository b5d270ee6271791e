/*
 * Click listener that asks the activity to show the system UI again whenever its view is clicked.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

    final H5GameX5WebViewActivity activity;

    ControlClickListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSystemUi();
    }
}
