package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.view.View;

/**
 * "Continue" button of the quit dialog: back to the game in immersive mode.
 */
class ButtonClickListener implements View.OnClickListener {
    final PoseDanceActivity activity;

    ButtonClickListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyImmersive();
    }
}
