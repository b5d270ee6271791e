/*
 * Measures whether the device's H.264 encoder can keep up at a given resolution. check configures
 * an encoder with surface input and wraps that surface in an EGL window surface with a GLES2
 * context. It then submits 100 frames by swapping buffers, and after each swap it polls once for
 * output. The time from TimeUtils.getCpuTimeMs is compared with the per-frame budget times the
 * frame count: going over raises EncodeTooSlowException, and otherwise the total is returned. A
 * finally block tears down the EGL objects, the input surface and the codec, the codec on a helper
 * thread.
 */
package com.kwai.camerasdk.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.kwai.camerasdk.utils.MediaCodecUtil;
import com.kwai.camerasdk.utils.ThreadUtils;
import com.kwai.camerasdk.utils.TimeUtils;

import java.util.concurrent.CountDownLatch;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaCodecAvailabilityChecker {
    /**
     * Default per-frame budget used by the two-argument check; with FRAME_NUMS of 100 it gives a
     * total budget of 3000 ms.
     */
    private static final int MAX_ALLOWED_ENCODE_TIME_PER_FRAME = 30;
    private static final String H264_MIME_TYPE = "video/avc";
    private static final int BITRATE = 10000000;
    private static final int FRAME_RATE = 30;
    private static final int KEY_FRAME_INTERVAL = 1;
    private static final String TAG = "MediaCodecChecker";
    /**
     * Number of buffer swaps submitted, and also the multiplier that turns the per-frame budget
     * into the total limit.
     */
    public static final int FRAME_NUMS = 100;
    /**
     * Thrown by check when the measured time passes the total budget; its message carries the
     * average per frame.
     */
    public static class EncodeTooSlowException extends Exception {
        public EncodeTooSlowException(String s) {
            super(s);
        }
    }

    /**
     * Runs the timing check with the default 30 ms per-frame budget.
     */
    public static long check(final int width, final int height) throws EncodeTooSlowException, Exception {
      return check(width, height, MAX_ALLOWED_ENCODE_TIME_PER_FRAME);
    }

    /**
     * Returns the time measured over all FRAME_NUMS frames. If setup fails, the error propagates
     * after the codec and any created input surface are released; errors during the frame loop
     * still reach the finally cleanup.
     */
    public static long check(final int width, final int height, final int maxAllowedEncodeTimePerFrame) throws EncodeTooSlowException, Exception {
        MediaCodec mediaCodec = null;
        MediaFormat format = MediaFormat.createVideoFormat(H264_MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BITRATE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, KEY_FRAME_INTERVAL);
        // Bitrate mode and profile are written into the format before the encoder is created, so
        // configure sees the final settings.
        MediaCodecUtil.setMediaCodecBitrateMode(format);
        MediaCodecUtil.setMediaCodecProfile(format, width, height, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
        mediaCodec = MediaCodec.createEncoderByType(H264_MIME_TYPE);
        if (mediaCodec == null) {
            throw new Exception("create MediaCodec failed");
        }
        Surface inputSurface_ = null;
        // configure, createInputSurface and start must run in this order, because the input
        // surface can only be requested after configure and before start.
        try {
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface_ = mediaCodec.createInputSurface();
            mediaCodec.start();
        } catch (Exception e) {
            // The failure may happen before the surface exists, hence the null check before
            // releasing it.
            if (inputSurface_ != null) {
                inputSurface_.release();
            }
            mediaCodec.release();
            throw e;
        }
        EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
        EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
        int EGL_RECORDABLE_ANDROID = 0x3142;
        int EGL_OPENGL_ES2_BIT = 4;
        int[] version = new int[2];
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1);
        // Only one matching config is requested, and configs[0] is then used for both the context
        // and the window surface.
        EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length,
                numConfigs, 0);
        EGLConfig config = configs[0];

        // Create a GL 2.0 context.
        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        mEGLContext = EGL14.eglCreateContext(
                mEGLDisplay, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);

        // Create an EGL surface we can render into.
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        // The EGL window surface wraps the codec's input surface, so each eglSwapBuffers hands one
        // frame to the encoder.
        mEGLSurface = EGL14.eglCreateWindowSurface(
                mEGLDisplay, config, inputSurface_, surfaceAttribs, 0);
        // The context and surface must be current on this thread before buffers can be swapped
        // into the encoder.
        EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        try {
            long t = TimeUtils.getCpuTimeMs();
            // Total budget; for example, the default 30 times 100 frames gives 3000.
            int maxTime = maxAllowedEncodeTimePerFrame * FRAME_NUMS;
            for (int i = 0; i < FRAME_NUMS; i++) {
                // swap buffer -> input surface
                EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
                if (EGL14.EGL_SUCCESS != EGL14.eglGetError()) {
                    Log.e(TAG, "On Succes swap? " + EGL14.eglGetError());
                }
                // receive data from encoder
                long timeout = 0;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // A timeout of 0 polls without blocking. A ready buffer is released at once
                // without rendering, so the codec keeps free output buffers, and negative status
                // codes are ignored.
                int index = mediaCodec.dequeueOutputBuffer(info, timeout);
                if (index >= 0) {
                    mediaCodec.releaseOutputBuffer(index, false);
                }
                long delta = TimeUtils.getCpuTimeMs() - t;
                // Checked after every frame so a slow device fails early. For example, if 3100 has
                // elapsed after the tenth frame (i = 9), the message reports 3100 / 10 = 310.
                if (delta > maxTime) {
                    throw new EncodeTooSlowException("Encode too slow!(" + delta / (i + 1));
                }
            }
            long delta = TimeUtils.getCpuTimeMs() - t;
            Log.w(TAG, "Encode 100 times used time " + delta);
            // Final check once all frames are submitted, with the average taken over 100.
            if (delta > maxTime) {
                throw new EncodeTooSlowException("Encode too slow!(" + delta / 100);
            }
            return delta;
        } finally {
            // Unbinds the context before destroying the surface and context, then releases this
            // thread's EGL state and terminates the display; the input surface and the codec are
            // freed last.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
            inputSurface_.release();
            releaseMediaCodec(mediaCodec);
        }
    }

    /**
     * Stops and releases the codec on a separate thread and waits at most 5000 ms, so a hung stop
     * cannot block the caller longer than that. On timeout it only logs, and the helper thread
     * keeps running.
     */
    private static  void releaseMediaCodec(final MediaCodec mediaCodec) {
        Log.d(TAG, "Java release encoder");
        boolean encodeFailed = false;
        if (mediaCodec != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaCodec.stop();
                        mediaCodec.release();
                    } catch (Exception e) {
                        Log.e(TAG, "Media codec stop failed.", e);
                    }
                    // Counted down even when stop or release throws, so the waiting caller is not
                    // held for the full timeout.
                    latch.countDown();
                }
            };
            new Thread(r, "mediaCodec release").start();
            if (!ThreadUtils.awaitUninterruptibly(latch, 5000)) {
                Log.e(TAG, "Media codec release timeout");
                encodeFailed = true;
            }
        }
        if (encodeFailed) {
            Log.e(TAG, "Media codec release timeout!!!!!!");
        }
    }
}
