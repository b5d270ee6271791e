/*
 * Callback interface through which a frame source hands VideoFrame objects to a consumer.
 */
package com.kwai.camerasdk.video;

public interface VideoFrameObserver {

    void onVideoFrame(VideoFrame frame);
}
