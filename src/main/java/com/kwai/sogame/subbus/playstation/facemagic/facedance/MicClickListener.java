/*
 * Sends each click to the activity's enterImmersiveMode; which view was clicked makes no
 * difference.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.view.View;

class MicClickListener implements View.OnClickListener {

    final FaceDanceActivity activity;

    MicClickListener(FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterImmersiveMode();
    }
}
