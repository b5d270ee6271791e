/*
 * Carries one progress update, with its timestamp, last flag and scaled preview bitmap, onto the
 * recorder's handler thread.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;

class ProgressRunnable implements Runnable {
    final SdkRecordListener listener;
    final long timestamp;
    final boolean last;
    final Bitmap frame;

    ProgressRunnable(SdkRecordListener listener, long timestamp, boolean last, Bitmap frame) {
        this.listener = listener;
        this.timestamp = timestamp;
        this.last = last;
        this.frame = frame;
    }

    @Override
    public void run() {
        // Dropped when the recorder has been disposed; the bitmap is then passed to nobody.
        if (listener.recorder.disposed) {
            return;
        }
        listener.recorder.onProgress(timestamp, last, frame);
    }
}
