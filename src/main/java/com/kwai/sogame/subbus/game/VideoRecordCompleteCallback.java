/*
 * Recorder callback created by VideoRecordPromptClickListener. It launches the game with that
 * listener's activity, game and match type once the recorder reports a state, whether or not
 * recording was allowed.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.videorecord.VideoRecorder;

class VideoRecordCompleteCallback implements VideoRecorder.RecordStateListener {
    final VideoRecordPromptClickListener parentListener;

    VideoRecordCompleteCallback(VideoRecordPromptClickListener parent) {
        this.parentListener = parent;
    }

    @Override
    public void onRecordState(boolean isallow) {
        parentListener.manager.launchGame(parentListener.activity,
                parentListener.gameInfo, parentListener.matchType);
    }
}
