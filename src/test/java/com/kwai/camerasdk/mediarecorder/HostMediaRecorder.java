package com.kwai.camerasdk.mediarecorder;

import com.kwai.camerasdk.HostCameraEngine;
import com.kwai.camerasdk.video.VideoFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The recorder of the camera engine's stand-in ({@link com.kwai.camerasdk.HostCameraEngine}): a
 * capture takes the next frame that the engine draws; a recording stores the frames that follow until
 * the stop.
 */
@Implements(MediaRecorderImpl.class)
public class HostMediaRecorder {

    @Implementation
    protected boolean nativeCaptureOneVideoFrame(long handle, CaptureOneVideoFrameListener listener,
                                                 int width, int height, int layout, int mode) {
        HostCameraEngine.capture(listener);
        return true;
    }

    @Implementation
    protected int nativeStartRecording(long handle, String path, long time, float speed, int rotation,
                                       boolean audio, MediaRecorderImpl.InternalListener listener) {
        HostCameraEngine.startRecording(path, new HostCameraEngine.RecordingListener() {
            @Override
            public void onProgress(long timeMs, boolean first, VideoFrame frame) {
                listener.onProgress(timeMs, first, frame);
            }

            @Override
            public void onFinished(int errorCode, byte[] stats) {
                listener.onFinished(errorCode, stats);
            }
        });
        return 0;
    }

    @Implementation
    protected void nativeStopRecording(long handle, long time) {
        HostCameraEngine.stopRecording();
    }
}
