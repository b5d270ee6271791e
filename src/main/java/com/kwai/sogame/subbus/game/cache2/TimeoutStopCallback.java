/*
 * Once a timed-out recording stops, deletes every file in the video folder, including that
 * recording.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.chat.components.videorecord.VideoRecorder;

class TimeoutStopCallback implements VideoRecorder.RecordStopListener {

    final RecordTimeoutTask timeoutTask;

    TimeoutStopCallback(RecordTimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onRecordStopped() {
        timeoutTask.manager.clearVideoDir();
    }
}
