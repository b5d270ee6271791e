/*
 * Wraps a native pose filter through a long handle that the constructor creates from a config
 * string. Every public method forwards to its native counterpart only while the handle is
 * non-zero, so after release, or if creation returned 0, calls do nothing and initWithSize returns
 * false. Per frame a caller can push named textures, set the pose buffer, update and draw; the
 * shown code enforces no order among these.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

import app.core.TextureInfo;

public class CGEPoseFilterWrapper {

    static {
        // Loads the native library once when the class is initialized, before any native method
        // can be reached.
        NativeLibraryLoader.load();
    }

    /**
     * Handle to the native filter; 0 means there is none.
     */
    private long mNativeAddress;

    public CGEPoseFilterWrapper(String config) {
        mNativeAddress = nativeCreateFilter(config);
    }

    /**
     * Resetting to 0 after freeing makes a second release do nothing instead of freeing twice.
     */
    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public void setConfig(String key, String value) {
        if (mNativeAddress != 0) {
            nativeSetConfig(mNativeAddress, key, value);
        }
    }

    public boolean initWithSize(int w, int h) {
        if (mNativeAddress != 0) {
            return nativeInitWithSize(mNativeAddress, w, h);
        }
        return false;
    }

    public void onSizeChanged(int w, int h) {
        if (mNativeAddress != 0) {
            nativeOnSizeChanged(mNativeAddress, w, h);
        }
    }

    /**
     * Only the id, width and height of textureInfo cross to native code; a null textureInfo throws
     * only while the handle is live.
     */
    public void pushTexture(String key, TextureInfo textureInfo) {
        if (mNativeAddress != 0) {
            nativePushTexture(mNativeAddress, key, textureInfo.textureId, textureInfo.width, textureInfo.height);
        }
    }

    public void update() {
        if (mNativeAddress != 0)
            nativeUpdate(mNativeAddress);
    }

    public void draw(int stride) {
        if (mNativeAddress != 0)
            nativeDraw(mNativeAddress, stride);
    }

    public void setPose(FloatBuffer buf, boolean positive) {
        if (mNativeAddress != 0)
            nativeSetPose(mNativeAddress, buf, positive);
    }

    protected native long nativeCreateFilter(String config);
    protected native void nativeReleaseFilter(long addr);
    protected native void nativeSetConfig(long addr, String key, String value);
    protected native boolean nativeInitWithSize(long addr, int w, int h);
    protected native void nativeOnSizeChanged(long addr, int w, int h);
    protected native void nativePushTexture(long addr, String key, int tex, int w, int h);
    protected native void nativeUpdate(long addr);
    protected native void nativeDraw(long addr, int stride);
    protected native void nativeSetPose(long addr, FloatBuffer buf, boolean positive);
}
