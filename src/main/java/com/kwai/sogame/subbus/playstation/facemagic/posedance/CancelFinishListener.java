package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.content.DialogInterface;

/**
 * Cancelling the permission dialog closes the game screen instead of returning to it.
 */
class CancelFinishListener implements DialogInterface.OnCancelListener {
    final PoseDanceActivity activity;

    CancelFinishListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
