/*
 * Handles a click on the exit dialog: it finishes the activity when a game session exists and
 * otherwise opens the compose-message screen.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final FaceDanceActivity activity;

    ExitDialogClickListener(final FaceDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.gameSession != null) {
            activity.finish();
        } else {
            this.activity.openComposeMessage();
        }
    }
}
