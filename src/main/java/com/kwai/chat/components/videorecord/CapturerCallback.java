/*
 * Receives captured screen frames from AryaVideoCapturer and forwards them to the recorder's
 * engine. It reaches the engine through the ResultObserver that created it.
 */
package com.kwai.chat.components.videorecord;

import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;

class CapturerCallback implements AryaVideoCapturer.AryaVideoCapturerCallback {

    final ResultObserver resultObserver;

    CapturerCallback(ResultObserver resultObserver) {
        this.resultObserver = resultObserver;
    }

    @Override
    public void onScreencastStopped() {
        //暂时没有用到的回调
    }

    @Override
    public void onRawVideo(int format, byte[] data, int width, int height, long timeStampUs, int rotation, int stride, String taskId) {
        // Passes the byte frame on with its format, size, timestamp in microseconds, rotation and
        // stride; taskId is dropped.
        resultObserver.recorder.arya.inputRawVideo(format, data, width, height, timeStampUs, rotation, stride);
    }

    @Override
    public void onRawVideo(TextureBuffer textureBuffer, String taskId) {
        // arya is only set in VideoRecorder.init, so texture frames are dropped when no engine
        // exists.
        if (resultObserver.recorder.arya == null) {
            return;
        }
        resultObserver.recorder.arya.inputRawVideo(textureBuffer);
    }

}
