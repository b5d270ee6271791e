/*
 * Wraps an Android H.264 MediaCodec encoder with a Surface input for native callers. initEncode
 * builds the format from a profile code, bitrate in kbps, frame rate and key-frame interval. It
 * then creates the input surface, starts the codec and caches the output buffer array; if a
 * session already exists, that session is released first. While the encoder runs, requestEncode
 * can force a key frame and setBitrate changes the bitrate live. dequeueOutputBuffer hands out
 * frames as OutputBufferInfo, and each index must be handed back through releaseOutputBuffer.
 * release stops the codec on a helper thread with a timeout and frees the surface.
 */
package com.kwai.camerasdk.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.Surface;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.annotations.ReadFromNative;
import com.kwai.camerasdk.render.OpengGL.EglBase14;
import com.kwai.camerasdk.utils.MediaCodecUtil;
import com.kwai.camerasdk.utils.ThreadUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.KITKAT)
@Keep
public class MediaCodecEncoder {
    private static final String TAG = "MediaCodecEncoder";
    private static final String H264_MIME_TYPE = "video/avc";
    private static final int H264_BITRATE_MODE_VBR = 1;
    private static final int H264_BITRATE_MODE_CBR = 2;
    /**
     * Set by initEncode and cleared by release; dequeueOutputBuffer and releaseOutputBuffer must
     * only be called between those two.
     */
    MediaCodec mediaCodec;
    private Surface inputSurface;
    private ByteBuffer[] ouputBuffers;
    /**
     * Codec output buffers, indexed by the values dequeueOutputBuffer gets from the codec;
     * refreshed when the codec reports that its buffers changed.
     */
    private ByteBuffer[] outputBuffers;
    /**
     * Direct copy of the most recent codec-config buffer, which is prepended to each later key
     * frame.
     */
    private ByteBuffer configData;
    private int width;
    private int height;
    private int profile;
    private int targetBitrateBps;
    private int targetFps;
    /**
     * Non-null while a session exists, so the next initEncode knows to release it first; release
     * sets it back to null.
     */
    private Thread mediaCodecThread;

    @Keep
    static class OutputBufferInfo {
        @ReadFromNative
        public final int index;
        @ReadFromNative
        public final ByteBuffer buffer;
        @ReadFromNative
        public final boolean isKeyFrame;
        @ReadFromNative
        public final long timestamp;

        /**
         * The last argument is converted as nanoseconds, so 5,000,000 is stored in timestamp as
         * 5,000.
         */
        public OutputBufferInfo(int index, ByteBuffer buffer, boolean isKeyFrame, long presentationTimeUs) {
            this.index = index;
            this.buffer = buffer;
            this.isKeyFrame = isKeyFrame;
            this.timestamp = TimeUnit.NANOSECONDS.toMicros(presentationTimeUs);
        }
    }

    /**
     * Integer codes that native code passes as the profile argument of initEncode.
     */
    private enum H264Profile {
        BASELINE(0),
        MAIN(1),
        HIGH(2);
        private final int value;

        private H264Profile(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public MediaCodecEncoder() {
        configData = null;
    }

    @CalledFromNative
    private boolean initEncode(int profile, int keyFrameInterval, int width, int height, int bitrateKbps,
                               int fps, EglBase14.Context sharedContext) {
        Log.d(TAG, "Java Init Encode Profile: " + profile + " : " + width + "x" + height + " bitrate " +
                bitrateKbps + " fps " + fps);
        // A non-null thread means an earlier session was set up, so its codec and surface are
        // released before the fields are overwritten.
        if (mediaCodecThread != null) {
            release();
        }

        this.profile = profile;
        this.width = width;
        this.height = height;
        // Converts kbps to bps; for example, 2000 becomes 2,000,000.
        targetBitrateBps = 1000 * bitrateKbps;
        targetFps = fps;
        mediaCodecThread = Thread.currentThread();

        try {
            MediaFormat format = MediaFormat.createVideoFormat(H264_MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, targetBitrateBps);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, targetFps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);

            // default is baseline
            int h264Profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            // Codes 0, 1 and 2 select baseline, main and high; any other code keeps baseline.
            if (profile == H264Profile.BASELINE.getValue()) {
                h264Profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            } else if (profile == H264Profile.MAIN.getValue()) {
                h264Profile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
            } else if (profile == H264Profile.HIGH.getValue()) {
                h264Profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            }
            MediaCodecUtil.setMediaCodecProfile(format, width, height, h264Profile, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
            mediaCodec = MediaCodec.createEncoderByType(H264_MIME_TYPE);
            if (mediaCodec == null) {
                Log.e(TAG, "Cannot create media encoder");
                release();
                return false;
            }
            // Bitrate mode is applied after the encoder is created but before configure, so it
            // becomes part of the configured format.
            MediaCodecUtil.setMediaCodecBitrateMode(format);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = mediaCodec.createInputSurface();
            mediaCodec.start();
            // Cached once here; dequeueOutputBuffer refreshes it on INFO_OUTPUT_BUFFERS_CHANGED.
            outputBuffers = mediaCodec.getOutputBuffers();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Create media codec error " + e);
            release();
            return false;
        } catch (IOException e) {
            Log.e(TAG, "Create media codec error " + e);
            release();
            return false;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Create media codec error " + e);
            release();
            return false;
        }
        Log.d(TAG, "Create media codec success");
        return true;
    }

    @CalledFromNative
    private boolean requestEncode(boolean keyFrame) {
        if (keyFrame) {
            try {
                forceKeyFrame();
            } catch (RuntimeException e) {
                Log.e(TAG, "requestEncodeFromNative failed", e);
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void forceKeyFrame() {
        Bundle bundle = new Bundle();
        // Asks the running encoder to produce a sync frame soon.
        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mediaCodec.setParameters(bundle);
    }

    @CalledFromNative
    private void release() {
        Log.d(TAG, "Java release encoder");
        boolean encodeFailed = false;
        if (mediaCodec != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            // Captured in a local so the helper thread stops this instance even after the field is
            // set to null below.
            final MediaCodec codec = mediaCodec;
            Runnable r = new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    try {
                        codec.stop();
                        codec.release();
                    } catch (Exception e) {
                        Log.e(TAG, "Media codec stop failed.", e);
                    }
                    latch.countDown();
                }
            };
            new Thread(r, "mediaCodec release").start();
            // Waits up to 5000 ms; on timeout it logs and goes on, leaving the helper thread to
            // finish on its own.
            if (!ThreadUtils.awaitUninterruptibly(latch, 5000)) {
                Log.e(TAG, "Media codec release timeout");
                encodeFailed = true;
            }
            // Cleared whether or not the stop finished in time.
            mediaCodec = null;
        }
        mediaCodecThread = null;
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (encodeFailed) {
            Log.e(TAG, "Media codec release timeout!!!!!!");
        }
    }

    @CalledFromNative
    private void setBitrate(int bitrateKbps) {
        // The new target is stored even when no codec exists or the platform is older; it reaches
        // the running codec only when both checks pass.
        targetBitrateBps = bitrateKbps * 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mediaCodec != null) {
                try {
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, targetBitrateBps);
                    mediaCodec.setParameters(params);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "MediaCodec set bitrate failed", e);
                }
            }
        }
    }

    /**
     * Dequeues one encoded frame; key frames get the stored codec config data prepended.
     * Returns null when no output is ready yet.
     */
    @CalledFromNative
    OutputBufferInfo dequeueOutputBuffer(int timeout) {
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = mediaCodec.dequeueOutputBuffer(info, timeout);
            if (index >= 0) {
                // The flag checked here is BUFFER_FLAG_CODEC_CONFIG. Such a buffer holds no frame,
                // so its bytes are copied into configData and the buffer goes back to the codec at
                // once.
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (isKeyFrame) {
                    configData = ByteBuffer.allocateDirect(info.size);
                    // Position and limit bound the copy to the valid bytes, from offset to offset
                    // + size.
                    outputBuffers[index].position(info.offset);
                    outputBuffers[index].limit(info.offset + info.size);
                    configData.put(outputBuffers[index]);
                    mediaCodec.releaseOutputBuffer(index, false);
                    // Dequeues again with the same timeout. The new index goes through the
                    // branches below, so it may be a frame or a status code.
                    index = mediaCodec.dequeueOutputBuffer(info, timeout);
                }
            }
            if (index >= 0) {
                // The duplicate shares content with the codec buffer but has its own position and
                // limit, so the cached array entry is left unchanged.
                ByteBuffer byteBuffer_ = outputBuffers[index].duplicate();
                byteBuffer_.position(info.offset);
                byteBuffer_.limit(info.offset + info.size);
                // Get key frame flag.
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0;
                if (isKeyFrame && configData != null) {
                    // Sized as config plus frame; for example, 30 config bytes and a 5000-byte
                    // frame give 5030. The codec index is still returned, and the caller must
                    // still release it.
                    ByteBuffer newBuffer = ByteBuffer.allocateDirect(configData.capacity() + info.size);
                    // Needed because the earlier copy, or a previous key frame, left configData's
                    // position at its end.
                    configData.rewind();
                    newBuffer.put(configData);
                    newBuffer.put(byteBuffer_);
                    // Reset so the reader starts at the config bytes.
                    newBuffer.position(0);
                    return new OutputBufferInfo(index, newBuffer, isKeyFrame, info.presentationTimeUs);
                } else {
                    // slice makes position 0 of the returned buffer match info.offset in the codec
                    // buffer, with a length of info.size.
                    return new OutputBufferInfo(index, byteBuffer_.slice(), isKeyFrame, info.presentationTimeUs);
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Refreshes the cached array and tries again, recursing until a frame or another
                // status arrives.
                outputBuffers = mediaCodec.getOutputBuffers();
                return dequeueOutputBuffer(timeout);
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A format change carries no frame, so another dequeue is made.
                return dequeueOutputBuffer(timeout);
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Null means no output was ready within the timeout.
                return null;
            }
            // Any other negative code is unexpected, and this RuntimeException is not caught by
            // the handler below.
            throw new RuntimeException("dequeue output buffer : " + index);
        } catch (IllegalStateException e) {
            Log.e(TAG, "dequeue output buffer failed", e);
            // Error result, distinct from null: index -1, no buffer, and a timestamp of
            // toMicros(-1), which truncates to 0.
            return new OutputBufferInfo(-1, null, false, -1);
        }
    }

    @CalledFromNative
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    boolean releaseOutputBuffer(int index) {
        try {
            mediaCodec.releaseOutputBuffer(index, false);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
