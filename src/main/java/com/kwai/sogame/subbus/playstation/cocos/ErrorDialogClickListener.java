/*
 * Handles the error dialog's button: marks the click on the activity, reports a stat, sends an
 * empty "Close" message to the Cocos side, then schedules the activity's force-close runnable one
 * second later.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.playstation.client.PSClientProxy;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final MyCocosActivity activity;

    ErrorDialogClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialogClicked = true;
        PSClientProxy.getInstance().reportStat("GAME_PLAYING_ERROR_CLICK");
        CocosBridge.notifyCocos("Close", new byte[0]);
        activity.uiHandler.postDelayed(activity.forceCloseRunnable, 1000);
    }
}
