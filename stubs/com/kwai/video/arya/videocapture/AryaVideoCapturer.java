package com.kwai.video.arya.videocapture;

import android.app.Activity;
import android.media.projection.MediaProjection;

import com.kwai.video.arya.GL.TextureBuffer;

/**
 * Part of the stand-in for the real-time audio/video engine (a device-side host not rebuilt
 * here): captures the screen for the engine's recorder. The capture pipeline belongs to the
 * engine; here a started screencast ends at once with onScreencastStopped.
 */
public class AryaVideoCapturer {

    public interface AryaVideoCapturerCallback {
        void onScreencastStopped();

        void onRawVideo(int format, byte[] data, int width, int height, long timeStampUs, int rotation,
                        int stride, String taskId);

        void onRawVideo(TextureBuffer textureBuffer, String taskId);
    }

    private final Activity activity;
    private boolean byteBufferOutput = true;
    private AryaVideoCapturerCallback callback;

    public AryaVideoCapturer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param flag true for frames as byte arrays, false for textures
     */
    public void setByteBufferOutputFlag(boolean flag) {
        byteBufferOutput = flag;
    }

    public void startScreencast(AryaVideoCapturerCallback callback, MediaProjection projection,
                                int width, int height, int fps) {
        this.callback = callback;
        if (callback != null) {
            callback.onScreencastStopped();
        }
    }

    public void release() {
        callback = null;
    }
}
