/*
 * Handles the accept button of the video-record dialog. It reports popup action 2, then requests
 * recording permission with a VideoRecordCompleteCallback that reads this listener's fields to
 * launch the game, and then dismisses the dialog. The game starts only from that callback.
 */
package com.kwai.sogame.subbus.game;

import android.app.Activity;
import android.content.DialogInterface;

import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

class VideoRecordPromptClickListener implements DialogInterface.OnClickListener {
    final GameManager manager;
    final Activity activity;
    final GameInfo gameInfo;
    final int matchType;

    VideoRecordPromptClickListener(GameManager manager, Activity gameActivity, GameInfo gameInfo, int matchType) {
        this.manager = manager;
        this.activity = gameActivity;
        this.gameInfo = gameInfo;
        this.matchType = matchType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.reportPlaybackPopup(2);
        GameVideoRecordManager.getInstance().requestPermission(activity, new VideoRecordCompleteCallback(this));
        dialog.dismiss();
    }
}
