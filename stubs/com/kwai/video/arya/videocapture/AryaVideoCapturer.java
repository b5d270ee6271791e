package com.kwai.video.arya.videocapture;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.arya.GL.TextureBuffer;

import java.nio.ByteBuffer;

/**
 * Part of the stand-in for the real-time audio/video engine (a device-side host not rebuilt
 * here): captures the screen for the engine's recorder. A screencast mirrors the screen through
 * the given MediaProjection into a virtual display whose surface an ImageReader reads; each frame
 * goes to the callback as RGBA bytes (this stand-in has no GL, so frames come as byte arrays
 * whichever output is asked for; a frame whose buffer the platform does not map comes with its
 * size and time and no bytes). release() ends the virtual display and stops the projection, as the
 * engine's capturer does, and the callback hears onScreencastStopped.
 */
public class AryaVideoCapturer {

    public interface AryaVideoCapturerCallback {
        void onScreencastStopped();

        void onRawVideo(int format, byte[] data, int width, int height, long timeStampUs, int rotation,
                        int stride, String taskId);

        void onRawVideo(TextureBuffer textureBuffer, String taskId);
    }

    /** The format code of an RGBA frame given to onRawVideo. */
    public static final int FORMAT_RGBA = 1;

    private final Activity activity;
    private boolean byteBufferOutput = true;
    private AryaVideoCapturerCallback callback;
    private MediaProjection projection;
    private ImageReader reader;
    private VirtualDisplay display;

    public AryaVideoCapturer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param flag true for frames as byte arrays, false for textures
     */
    public void setByteBufferOutputFlag(boolean flag) {
        byteBufferOutput = flag;
    }

    public void startScreencast(final AryaVideoCapturerCallback callback, MediaProjection projection,
                                int width, int height, int fps) {
        this.callback = callback;
        this.projection = projection;
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader source) {
                deliver(source);
            }
        }, new Handler(Looper.getMainLooper()));
        display = projection.createVirtualDisplay("AryaScreencast", width, height,
                activity.getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
    }

    private void deliver(ImageReader source) {
        Image image = source.acquireNextImage();
        if (image == null) {
            return;
        }
        try {
            AryaVideoCapturerCallback target = callback;
            if (target == null) {
                return;
            }
            byte[] data = new byte[0];
            int stride = image.getWidth() * 4;
            Image.Plane[] planes = null;
            try {
                planes = image.getPlanes();
            } catch (RuntimeException unmapped) {
                // the platform gives the frame without a mapped buffer
            }
            if (planes != null && planes.length > 0 && planes[0].getBuffer() != null) {
                ByteBuffer buffer = planes[0].getBuffer();
                data = new byte[buffer.remaining()];
                buffer.get(data);
                stride = planes[0].getRowStride();
            }
            target.onRawVideo(FORMAT_RGBA, data, image.getWidth(), image.getHeight(),
                    image.getTimestamp() / 1000, 0, stride, "screencast");
        } finally {
            image.close();
        }
    }

    public void release() {
        AryaVideoCapturerCallback stopped = callback;
        callback = null;
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (stopped != null) {
            stopped.onScreencastStopped();
        }
    }
}
