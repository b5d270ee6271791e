/*
 * Recorder callback used when the record dialog has already been shown once. It starts the stored
 * game with the stored activity and match type once the permission request reports back, whatever
 * the success flag says. The game is launched only here, not by checkVideoRecordAndStart.
 */
package com.kwai.sogame.subbus.game;

import android.app.Activity;

import com.kwai.chat.components.videorecord.VideoRecorder;
import com.kwai.sogame.subbus.game.data.GameInfo;

class VideoRecordLaunchCallback implements VideoRecorder.RecordStateListener {
    final GameManager manager;
    final Activity activity;
    final GameInfo gameInfo;
    final int matchType;

    VideoRecordLaunchCallback(GameManager manager, Activity gameActivity, GameInfo gameInfo, int matchType) {
        this.manager = manager;
        this.activity = gameActivity;
        this.gameInfo = gameInfo;
        this.matchType = matchType;
    }

    @Override
    public void onRecordState(boolean success) {
        manager.launchGame(activity, gameInfo, matchType);
    }
}
