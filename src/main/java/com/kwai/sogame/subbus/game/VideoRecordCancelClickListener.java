/*
 * Handles the cancel button of the video-record dialog. It reports popup action 3 and stores
 * recording as not allowed, so later launches skip the prompt and report playback 0. It then
 * starts the game without recording and dismisses the dialog.
 */
package com.kwai.sogame.subbus.game;

import android.app.Activity;
import android.content.DialogInterface;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.sogame.subbus.game.data.GameInfo;

class VideoRecordCancelClickListener implements DialogInterface.OnClickListener {
    final GameManager manager;
    final Activity activity;
    final GameInfo gameInfo;
    final int matchType;

    VideoRecordCancelClickListener(GameManager manager, Activity gameActivity, GameInfo gameInfo, int matchType) {
        this.manager = manager;
        this.activity = gameActivity;
        this.gameInfo = gameInfo;
        this.matchType = matchType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.reportPlaybackPopup(3);
        PrefsHelper.putBoolean2("KEY_ALLOW_VIDEO_RECORD", false);
        manager.launchGame(activity, gameInfo, matchType);
        dialog.dismiss();
    }
}
