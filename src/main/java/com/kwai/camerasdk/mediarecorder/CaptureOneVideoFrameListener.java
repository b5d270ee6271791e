/*
 * Callback that receives one captured video frame; MediaRecorderImpl passes a null frame on as a
 * null bitmap.
 */
package com.kwai.camerasdk.mediarecorder;

import android.support.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public interface CaptureOneVideoFrameListener {
    void onCaptureOneVideoFrame(VideoFrame videoFrame);
}
