/*
 * Turns camera SDK recording callbacks into Recorder calls. Each progress frame is converted to a
 * bitmap and scaled by 0.4, updates are thinned to one per 100 ms except the last one, and the
 * surviving updates and the finish result are posted to recorder.handler so the Recorder handles
 * them on that thread. It also asks the SDK to stop once the span between progress timestamps
 * reaches expectRecordTime.
 */
package com.kwai.sogame.camera.recorder;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.mediarecorder.MediaRecorderListener;
import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.camera.util.BitmapUtils;

public class SdkRecordListener implements MediaRecorderListener {


    final Recorder recorder;
    private long startTime;
    /**
     * Longest allowed span, in the same units as progress timestamps, between the first reported
     * progress and a later one; 1700 until setExpectRecordTime2 changes it.
     */
    private int expectRecordTime;
    private long lastProgressTime;

    public SdkRecordListener(Recorder recorder) {
        this.recorder = recorder;
        expectRecordTime = 1700;
    }

    public void setExpectRecordTime2(int expect) {
        Logger.info("SdkMediaRecordListener", "setExpectRecordTime() expect = [" + expect + "]");
        if (expect < 0) {
            Logger.error("SdkMediaRecordListener", "setExpectRecordTime: wrong arg expect=" + expect);
        }
        // A negative value is only logged and still stored, which makes the first shouldStop check
        // return true.
        expectRecordTime = expect;
        // Resetting startTime lets the next reported progress become the new starting point.
        startTime = 0;
    }

    private boolean shouldStop(long timestamp) {
        // Zero means no start recorded yet. With expectRecordTime 1700 and a first reported
        // timestamp of 5000, startTime becomes 5000 and a later report at 6700 gives 1700 >= 1700,
        // so recording stops.
        if (startTime == 0) {
            startTime = timestamp;
        }
        if (timestamp - startTime >= expectRecordTime) {
            Log.d("SdkMediaRecordListener", "shouldStop: enough to stop recording");
            return true;
        }
        return false;
    }

    // 限制进度回调频率，间隔超过100ms才上报
    private boolean shouldReportProgress() {
        long now = System.currentTimeMillis();
        if (now - lastProgressTime > 100) {
            lastProgressTime = now;
            return true;
        }
        return false;
    }

    @Override
    public void onProgress(long timestamp, boolean last, @Nullable VideoFrame frame) {
        Log.v("SdkMediaRecordListener", "onProgress() called with:" + " timestamp = [" + timestamp + "],"
                + " last = [" + last + "], " +
                "record = [" + (timestamp - startTime) + "]");


        // Conversion and scaling happen for every callback, including the ones that throttling
        // then drops.
        Bitmap bitmap = frame != null ? DaenerysUtils.convertToBitmap(frame) : null;
        bitmap = BitmapUtils.scaleBitmap(bitmap, 0.4F);

        // shouldStop is reached only for reported updates, so throttled frames neither set the
        // start time nor trigger the stop check.
        if (last || shouldReportProgress()) {
            recorder.handler.post(new ProgressRunnable(this, timestamp, last, bitmap));
        } else {
            return;
        }
        if (shouldStop(timestamp)) {
            Logger.info("SdkMediaRecordListener", "onProgress: record over time " + (timestamp - startTime));
            // The stop request goes straight to the SDK from this callback, not through the
            // handler.
            recorder.daenerys.getMediaRecorder().stopRecording(true);
        }
    }

    @Override
    public void onFinished(int errorCode, String errorMessage, RecordingStats stats) {
        // Always posted, so error and success are both judged later by FinishRunnable on the
        // handler thread.
        recorder.handler.post(new FinishRunnable(this, errorCode, errorMessage, stats));
    }
}
