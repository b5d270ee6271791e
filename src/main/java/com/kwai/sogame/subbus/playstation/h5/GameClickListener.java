/*
 * Hands a click on the game view to the activity's game controller.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.view.View;

class GameClickListener implements View.OnClickListener {
    final H5GameX5WebViewActivity activity;

    GameClickListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the activity itself, not the clicked view.
        activity.gameController.handleClick(activity);
    }
}
