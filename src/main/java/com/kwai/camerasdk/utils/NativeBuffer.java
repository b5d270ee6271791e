/*
 * Wraps a native frame pool, identified by an integer handle, together with a scratch file on
 * disk. The constructor creates the file and the native object. addBuffer, getBitmap and trim
 * forward to native code while the handle is live, and return false after close. All public
 * operations are synchronized on the instance.
 */
package com.kwai.camerasdk.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class NativeBuffer {
    /**
     * Native handle, where 0 means there is no native object: after close, or if create returned
     * 0.
     */
    protected int mId;
    protected File mCacheFile;
    protected int mPixelFormat;
    protected int mWidth;
    protected int mHeight;

    public int getOneFrameBytes() {
        return nativeGetOneFrameBytes(mPixelFormat, mWidth, mHeight);
    }

    public NativeBuffer(File workDir, int form, int width, int height, int poolSize) throws IOException {
        workDir.mkdirs();
        // A random name makes it unlikely that two buffers share a file; deleting before
        // createNewFile leaves a fresh empty file.
        mCacheFile = new File(workDir, "native-" + (new Random().nextLong()) + ".bfr");
        mCacheFile.delete();
        mCacheFile.createNewFile();
        mId = create(form, width, height, poolSize,
                mCacheFile != null && mCacheFile.exists() ? mCacheFile.getAbsolutePath() : null);
        mPixelFormat = form;
        mWidth = width;
        mHeight = height;
    }

    public synchronized boolean addBuffer(byte[] data, int len, int rawType, int width, int height, int orientation, boolean mir, int alignStride) {
        if (mId != 0) {
            mWaitFlush = true;
            return addBuffer(mId, data, len, rawType, width, height, orientation, mir, alignStride);
        }
        return false;
    }

    public synchronized boolean getBitmap(int offset, Bitmap bmp) {
        if (mId != 0) {
            return getBitmap(mId, offset, bmp);
        }
        return false;
    }

    public synchronized boolean trim(int count) {
        if (mId != 0) {
            return trim(mId, count);
        }
        return false;
    }

    public synchronized void release() {
        close();
        // The cache file is deleted only after close has let the native side go.
        mCacheFile.delete();
    }

    public synchronized void close() {
        if (mId != 0) {
            try {
                release(mId);
            } finally {
                // Cleared in finally, so a native release that throws still leaves the handle
                // unusable and a second close does nothing.
                mId = 0;
            }
        }
    }

    private native int create(int form, int width, int height, int poolSize, String path);

    private native boolean addBuffer(int id, byte[] data, int len, int rawType, int width, int height, int orientation, boolean mir, int alignStride);

    private native boolean getBitmap(int id, int offset, Bitmap out);

    private native boolean trim(int id, int count);

    private static native void release(int id);

    private native int nativeGetOneFrameBytes(int form, int width, int height);

    private boolean mWaitFlush;

}
