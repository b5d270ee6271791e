/*
 * Callback run once recording stops: it shows the video entrance on the result fragment, reached
 * through its runnable, then reports a playback action with code 1.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.videorecord.VideoRecorder;

class ResultPlaybackCallback implements VideoRecorder.RecordStopListener {
    final ResultPlaybackRunnable parent;

    ResultPlaybackCallback(ResultPlaybackRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onRecordStopped() {
        parent.fragment.playVideoEntrance();
        parent.fragment.reportClickEvent("GAME_RESULT_PAGE_PLAYBACK_ACTION",
                parent.fragment.startInfo.getGameId(), 1);
    }
}
