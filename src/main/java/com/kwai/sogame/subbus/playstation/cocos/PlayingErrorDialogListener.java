/*
 * Handles the button of a playing-error dialog. It marks the activity as matching, records a
 * statistic, tells Cocos to close and schedules the activity's timeout task.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.DialogInterface;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class PlayingErrorDialogListener implements DialogInterface.OnClickListener {

    final MyCocosActivity activity;

    PlayingErrorDialogListener(MyCocosActivity myCocosActivity) {
        activity = myCocosActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isMatching = true;
        SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_PLAYING_ERROR_CLICK");
        CocosBridge.notifyCocos("Close", new byte[0]);
        // timeoutTask runs on the activity's handler after 1000 ms unless something removes it
        // from the handler before then.
        activity.handler.postDelayed(activity.timeoutTask, 1000);
    }
}
