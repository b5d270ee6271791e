/*
 * Delivers the recording result to the Recorder on its handler thread;
 * SdkRecordListener.onFinished posts it there instead of calling the Recorder from the SDK
 * callback.
 */
package com.kwai.sogame.camera.recorder;

import android.util.Log;

import com.kwai.camerasdk.models.RecordingStats;

class FinishRunnable implements Runnable {
    final SdkRecordListener listener;
    final int errorCode;
    final String errorMessage;
    final RecordingStats stats;

    FinishRunnable(SdkRecordListener listener, int errorCode, String errorMessage, RecordingStats
            stats) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.stats = stats;
    }

    @Override
    public void run() {
        // A disposed recorder gets no callback, since the result may arrive after disposal.
        if (listener.recorder.disposed) {
            return;
        }
        // A nonzero code is treated as failure and the stats are not passed on; zero reports the
        // stats through onFinished.
        if (errorCode != 0) {
            Log.e("SdkMediaRecordListener", "Got Error: " + errorMessage);
            listener.recorder.onError(errorCode, errorMessage);
        } else {
            listener.recorder.onFinished(stats);
        }
    }
}
