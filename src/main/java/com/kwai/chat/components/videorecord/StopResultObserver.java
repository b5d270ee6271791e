/*
 * Gets the engine's answer to stopLiveRecording. On success it hands the caller's stop listener to
 * the recorder, where ProjectionCallback.onStop fires it. Either way it releases the capturer and
 * clears the start-time state.
 */
package com.kwai.chat.components.videorecord;

import com.kwai.chat.components.log.Logger;
import com.kwai.video.arya.observers.AryaResultObserver;

class StopResultObserver extends AryaResultObserver {
    final VideoRecorder recorder;
    final VideoRecorder.RecordStopListener stopListener;

    StopResultObserver(VideoRecorder recorder, VideoRecorder.RecordStopListener stopListener) {
        this.recorder = recorder;
        this.stopListener = stopListener;
    }

    @Override
    public void onResult(final int resultCode, String message) {
        if (stopListener != null) {
            if (resultCode == 0) {
                // MediaProjection 停止时再通知监听者
                recorder.stopListener = stopListener;
            } else {
                Logger.e("KwaiVideoRecord", "stop live error i:" + resultCode + " s:" + message);
            }
        }

        // Runs whatever the result code, so a failed stop still frees the capturer.
        if (recorder.capturer != null) {
            recorder.capturer.release();
            recorder.capturer = null;
        }

        // Once these are null, stopRecord returns early until the next start sets them again.
        // mediaProjection is left as is, and projectionStopped waits for onStop.
        recorder.activity = null;
        recorder.startListener = null;
        recorder.outputPath = null;
    }

}
