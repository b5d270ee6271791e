/*
 * Handles the error dialog's button. It marks the activity as quitting, reports
 * GAME_PLAYING_ERROR_CLICK and tells the native side to Close, then runs the activity's
 * quitRunnable one second later on the activity's handler.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class CocosErrorDialogListener implements DialogInterface.OnClickListener {

    final MyCocosActivity activity;

    CocosErrorDialogListener(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.quitting = true;
        PlayStationClient.getInstance().reportEvent("GAME_PLAYING_ERROR_CLICK");
        CocosBridge.notifyCocos("Close", new byte[0]);
        activity.handler.postDelayed(activity.quitRunnable, 1000);
    }
}
