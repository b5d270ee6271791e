package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.content.DialogInterface;

/**
 * Quit button of a dialog that leaves no way to play on: closes the game screen.
 */
class CameraErrorQuitClickListener implements DialogInterface.OnClickListener {
    final PoseDanceActivity activity;

    CameraErrorQuitClickListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
