/*
 * Wraps one native muxing session, identified by the int handle mId, that writes an MP4 file from
 * raw frames, bitmaps, audio samples, other media files or a whole VideoBuffer. The constructor
 * opens the session, and each add method forwards to a static native method with that handle.
 * finish or cancel closes the session and sets the handle to 0, after which the add methods return
 * false. Calls take mLock first and MediaUtility.sNativeLock second, so calls on one builder are
 * serialized and native calls made under the shared lock do not overlap across builders. Progress
 * for long operations reaches an OnBuildListener through ActionCallbackWrap.
 */
package com.velbeno.gifshow.media.builder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velbeno.gifshow.media.buffer.NativeBuffer;
import com.velbeno.gifshow.media.buffer.VideoBufferUtils;
import com.velbeno.gifshow.media.model.EncodeConfig;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.io.IOException;

public class MP4Builder implements FileBuilder {
    private ActionCallbackWrap mCallback;
    private File mFile;
    private int mWidth;
    private int mHeight;
    private int mDelay;
    /**
     * Native session handle; 0 means the session was finished or cancelled, and every public
     * operation checks it first.
     */
    private int mId;
    private int mPixelFormat;
    private final Object mLock = new Object();

    public MP4Builder(File file, String sessionId, int width, int height, int delay) throws IOException {
        this(file, sessionId, width, height, delay, new EncodeConfig());
    }

    public MP4Builder(@NonNull File file, @Nullable String sessionId, int width, int height, int delay, @NonNull EncodeConfig config) throws IOException {
        this(file, sessionId, width, height, delay, config, true);
    }

    public MP4Builder(@NonNull File file, @Nullable String sessionId, int width, int height, int delay, @NonNull EncodeConfig config, boolean addStartEndMeta) throws IOException {
        // Dimensions are rounded down to even values before encoding; for example, 721x405 becomes
        // 720x404.
        width = width - width % 2;
        height = height - height % 2;

        synchronized (mLock) {
            synchronized (MediaUtility.sNativeLock) {
                try {
                    mId = create(file.getAbsolutePath(), sessionId, width, height, delay, hasVideo(), addStartEndMeta, config);
                } catch (IOException e) {
                    // retry once with dimensions aligned to 8
                    if (width % 8 != 0 || height % 8 != 0) {
                        // For example, 722x406 becomes 720x400. If both sides are already
                        // multiples of 8, the original failure is rethrown, and a failure of the
                        // retry also propagates.
                        width -= width % 8;
                        height -= height % 8;
                        mId = create(file.getAbsolutePath(), sessionId, width, height, delay, hasVideo(), addStartEndMeta, config);
                    } else {
                        throw e;
                    }
                }
            }
            // The session's pixel format is read once here, so getPixelFormat needs no native call
            // later.
            mPixelFormat = getPixelFormat(mId);
        }

        // The fields keep the possibly reduced size, so getWidth and getHeight can differ from the
        // requested values.
        mFile = file;
        mWidth = width;
        mHeight = height;
        mDelay = delay;
    }

    public void setOnActionCallback(@Nullable OnBuildListener callback) {
        // Null removes the listener; native calls then receive a null callback, and pushProgress
        // never asks for a stop.
        mCallback = callback == null ? null : new ActionCallbackWrap(callback);
    }

    @MediaUtility.FfmpegPixelFormat
    public int getPixelFormat() {
        return mPixelFormat;
    }

    @Override
    public boolean addVideo(byte[] buffer, int offset, @MediaUtility.FfmpegPixelFormat int pixFmt, int width, int height, int bufferSize, boolean flip, int price, Object neverUse) {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }
            synchronized (MediaUtility.sNativeLock) {
                return addVideo(mId, buffer, offset, pixFmt, width, height, bufferSize, flip, price);
            }
        }
    }

    public boolean addBitmap(Bitmap bitmap, int i, boolean b) {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }
            synchronized (MediaUtility.sNativeLock) {
                return addBitmap(mId, bitmap, i, b);
            }
        }
    }

    @Override
    public boolean addAudio(byte[] buffer, int len, int type, int channels, int sampleRate) {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }
            synchronized (MediaUtility.sNativeLock) {
                return addAudio(mId, buffer, len, type, channels, sampleRate);
            }
        }
    }

    public boolean addFile(@NonNull File file, boolean audio, boolean video, boolean loop, long from, long to) throws IOException {
        return addFile(file, audio, video, loop, from, to, 1);
    }

    /**
     * The shorter overload passes 1 as withPts. The current callback wrapper is handed to the
     * native call along with the file path.
     */
    public boolean addFile(@NonNull File file, boolean audio, boolean video, boolean loop, long from, long to, float withPts) throws IOException {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }
            synchronized (MediaUtility.sNativeLock) {
                return addFile(mId, mCallback, file.getAbsolutePath(), audio, video, loop, from, to, withPts);
            }
        }
    }

    public boolean compose(@NonNull File stub, @Nullable File bgm) throws IOException {
        return compose(VideoBufferUtils.openBuffer(stub.getAbsolutePath()), bgm);
    }

    public boolean compose(@NonNull VideoBuffer buffer, @Nullable File bgm) throws IOException {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }

            // Locking the buffer keeps other threads that synchronize on it from changing it while
            // it is flushed and read frame by frame.
            synchronized (buffer) {
                buffer.flush(null);

                // A NativeBuffer is composed entirely in native code by its buffer id; any other
                // buffer is replayed frame by frame below.
                if (buffer instanceof NativeBuffer) {
                    synchronized (MediaUtility.sNativeLock) {
                        return MP4Builder.this.composeBuffer(mId, mCallback, buffer.getId(), bgm == null ? null : bgm.getAbsolutePath());
                    }
                } else {
                    boolean res = true;

                    if (bgm != null) {
                        // The range end is frame count times delay; for example, 50 frames at a
                        // delay of 40 gives 2000. A failure here only changes the returned result,
                        // and frames are still added.
                        res = addFile(bgm, false, true, false, 0, buffer.getCount() * getDelay());
                    }

                    // One bitmap of the builder's size is reused for every frame, so getBitmap
                    // must fill it in place.
                    Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

                    final int cnt = buffer.getCount();
                    for (int i = 0; i < cnt; i++) {
                        // A true return from the listener stops adding frames early, and the
                        // method still returns res.
                        if (pushProgress(i, cnt)) {
                            break;
                        }
                        buffer.getBitmap(i, bmp);
                        synchronized (MediaUtility.sNativeLock) {
                            // Frames are added with duration 0 and no flip, and each native result
                            // is ignored.
                            addBitmap(mId, bmp, 0, false);
                        }
                    }
                    return res;
                }
            }
        }
    }

    /**
     * Without a listener, the loop in compose is never stopped.
     */
    private boolean pushProgress(int processed, int tot) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onActionCallback(mId, processed, tot);
    }

    public boolean mix(@NonNull File dst, @NonNull File src, float oldVolume, float volume, int information) throws IOException {
        synchronized (mLock) {
            if (mId == 0) {
                return false;
            }
            synchronized (MediaUtility.sNativeLock) {
                // Both files are passed as paths to the native mixer, together with the two
                // volumes and the information value.
                return addAudioMix(mId, mCallback, dst.getAbsolutePath(), src.getAbsolutePath(), oldVolume, volume, information);
            }
        }
    }

    @Override
    public void finish() throws IOException {
        synchronized (mLock) {
            if (mId == 0) {
                return;
            }
            try {
                synchronized (MediaUtility.sNativeLock) {
                    // mId is reset in the finally block even when the native finish throws, so a
                    // failed finish cannot be retried and later calls do nothing.
                    finish(mId, false);
                }
            } finally {
                mId = 0;
            }
        }
    }

    @Override
    public void cancel() {
        synchronized (mLock) {
            if (mId == 0) {
                return;
            }
            // Cancels the native session and deletes the output file. Any Throwable is swallowed,
            // so cancel does not throw, and the handle is cleared either way.
            try {
                synchronized (MediaUtility.sNativeLock) {
                    finish(mId, true);
                }
                mFile.delete();
            } catch (Throwable ignored) {
            } finally {
                mId = 0;
            }
        }
    }

    public File getOutput() {
        return mFile;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getDelay() {
        return mDelay;
    }

    /**
     * Adapts the native progress callback to OnBuildListener. The first argument is dropped, and
     * both counts are narrowed to int.
     */
    class ActionCallbackWrap {
        OnBuildListener _callback;

        ActionCallbackWrap(OnBuildListener callback) {
            this._callback = callback;
        }

        boolean onActionCallback(int type, long extra, long posibbleProgress) {
            return _callback.onProgressChanged((int) extra, (int) posibbleProgress);
        }
    }

    private static native boolean compose(int id, Object callback, String orgFile, String outFile) throws IOException;

    private static native boolean composeBuffer(int id, Object callback, int bufferId, String bgmFile) throws IOException;

    private static native int create(String path, String sessionId, int width, int height, int delay, boolean hasVideo, boolean playable, EncodeConfig encodeConfig) throws IOException;

    private static native boolean addVideo(int id, byte[] buffer, int offset, @MediaUtility.FfmpegPixelFormat int pixFmt, int width, int height, int bufferSize, boolean flip, int duration);

    private static native boolean addBitmap(int id, Bitmap buffer, int duration, boolean flip);

    private static native boolean addAudio(int id, byte[] buffer, int len, int enc, int channels, int sampleRate);

    private static native void finish(int id, boolean cancel) throws IOException;

    private static native boolean addFile(int id, Object onCallback, String path, boolean audio, boolean video, boolean loop, long from, long to, float withPts) throws IOException;

    private static native boolean addAudioMix(int id, Object onCallback, String noMusicVocal, String accompaniment, float mixVolume, float bgMusicVolume, int information) throws IOException;

    @MediaUtility.FfmpegPixelFormat
    private static native int getPixelFormat(int id);

    static {
        // The native library is loaded when the class initializes, before any native method here
        // can run.
        System.loadLibrary("videoprocessor");
    }

    /**
     * Passed to create as its hasVideo argument; a subclass can override it to change what create
     * is told.
     */
    protected boolean hasVideo() {
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // A builder that is collected without finish is cancelled, which deletes its file.
            // After finish, cancel returns at once.
            cancel();
        } finally {
            super.finalize();
        }
    }
}
