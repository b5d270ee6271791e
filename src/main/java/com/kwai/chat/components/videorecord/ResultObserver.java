package com.kwai.chat.components.videorecord;

import android.app.Activity;

import com.kwai.chat.components.log.Logger;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;

/**
 * Result of startLiveRecording. Screen capture starts only on code 0.
 */
class ResultObserver extends AryaResultObserver {

    final VideoRecorder recorder;

    ResultObserver(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onResult(final int resultCode, String message) {
        // A nonzero code is logged, and no listener is told. No MediaProjection will report onStop,
        // so the flag is set back here to let the next start through.
        if (resultCode != 0) {
            Logger.e("KwaiVideoRecord", "startLiveRecording error i:" + resultCode + " s:" + message);
            recorder.projectionStopped = true;
            return;
        }

        recorder.capturer = new AryaVideoCapturer(recorder.activity);
        recorder.capturer.setByteBufferOutputFlag(false);

        // Each successful start builds a new MediaProjection from the stored consent Intent.
        recorder.mediaProjection = recorder.projectionManager.getMediaProjection(Activity.RESULT_OK, recorder.projectionIntent);
        recorder.projectionCallback = recorder.new ProjectionCallback();
        // The onStop of this callback is what allows the next recording to start.
        recorder.mediaProjection.registerCallback(recorder.projectionCallback, null);
        // Size and frame rate come from the preset applied in startRecordWithQuality.
        recorder.capturer.startScreencast(new CapturerCallback(this), recorder.mediaProjection,
                    recorder.quality.getVideoTargetWidth(), recorder.quality.getVideoTargetHeight(), recorder.quality.getVideoTargetFPS());
    }

}
