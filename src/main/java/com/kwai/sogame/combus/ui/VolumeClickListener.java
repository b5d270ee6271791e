/*
 * Treats any click on its view as activity on the volume panel and restarts the panel's hide
 * timer.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;

class VolumeClickListener implements View.OnClickListener {

    final GameSoundVolumeAdjustView  view;

    VolumeClickListener(GameSoundVolumeAdjustView view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        view.resetHideTimer();
    }

}
