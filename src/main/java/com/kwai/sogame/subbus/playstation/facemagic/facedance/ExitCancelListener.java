/*
 * Finishes the activity whenever the dialog it is attached to is cancelled, for example by a back
 * press or an outside touch.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {

    final FaceDanceActivity activity;

    ExitCancelListener(FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
