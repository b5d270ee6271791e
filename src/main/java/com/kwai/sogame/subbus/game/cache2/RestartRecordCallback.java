/*
 * After the running recording stops, starts a new one for the same activity and listener at a
 * fresh timestamped path. It sets the manager's path and recording flag first, the same way
 * startRecord does.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.app.Activity;

import com.kwai.chat.components.videorecord.VideoRecorder;

class RestartRecordCallback implements VideoRecorder.RecordStopListener {

    final GameVideoRecordManager manager;
    final Activity activity;
    final VideoRecorder.RecordStartListener listener;

    RestartRecordCallback(GameVideoRecordManager manager, Activity activity, VideoRecorder.RecordStartListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRecordStopped() {
        manager.currentVideoPath = manager.videoDir + "/" + System.currentTimeMillis() + ".mp4";
        manager.recording = true;
        VideoRecorder.getInstance().startRecord(activity, manager.currentVideoPath, listener);
    }
}
