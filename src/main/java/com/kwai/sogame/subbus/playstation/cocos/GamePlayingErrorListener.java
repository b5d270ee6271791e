/*
 * Dialog button handler for a game-playing error. It marks the activity as quitting, reports the
 * click, tells the Cocos side to close, and then schedules the exit.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.playstation.ipc.EventReporter;

class GamePlayingErrorListener implements DialogInterface.OnClickListener {
    final MyCocosActivity activity;

    GamePlayingErrorListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.quitting = true;
        EventReporter.getInstance().reportAction("GAME_PLAYING_ERROR_CLICK");
        CocosBridge.notifyCocos("Close", new byte[0]);
        // exitRunnable runs on uiHandler 1000 ms after Close is sent to Cocos, not at once.
        activity.uiHandler.postDelayed(activity.exitRunnable, 1000);
    }
}
