/*
 * Forwards frames to a native video source that is created from a capturer handle at construction;
 * dispose destroys that source. A shared lock keeps frame delivery and disposal from overlapping,
 * so no frame reaches a destroyed source.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.video.VideoFrameObserver;

public class CameraFrameListener implements VideoFrameObserver {

    private final long nativeSource;
    private boolean disposed;
    private final Object stateLock = new Object();

    public CameraFrameListener(long videoCapturer) {
        this.nativeSource = nativeCreateVideoSource(videoCapturer);
        this.disposed = false;
    }

    public void dispose() {
        synchronized(this.stateLock) {
            nativeDestroyVideoSource(this.nativeSource);
            this.disposed = true;
        }
    }

    // notice: lock on stateLock
    @Override
    public void onVideoFrame(VideoFrame videoFrame) {
        // Holding the lock through the native call makes dispose wait until an in-flight frame has
        // been delivered.
        synchronized(this.stateLock) {
            if (!this.disposed) {
                this.nativeOnVideoFrameCaptured(this.nativeSource, videoFrame);
            }
        }
    }

    private native long nativeCreateVideoSource(long videoCapturer);
    private native void nativeDestroyVideoSource(long nativeVideoSource);
    private native void nativeOnVideoFrameCaptured(long nativeVideoSource, VideoFrame videoFrame);
}
