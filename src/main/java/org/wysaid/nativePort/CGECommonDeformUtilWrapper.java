/*
 * Holds a native deform utility for a given width and height, optionally configured with a filter
 * string. It tracks the number of modes and the active mode on the Java side. Instances come only
 * from the static create methods, which return null if native creation yields 0. setupEffects
 * refreshes the mode count from native code. Intensity, active mode, resize and render act on the
 * mode chosen last.
 */
package org.wysaid.nativePort;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class CGECommonDeformUtilWrapper {
    protected long mNativeAddress;
    /**
     * Starts at 0 and changes only through setIntensity(float, int) or setActiveMode.
     */
    protected int mActiveMode;
    protected int mModeNum;

    static {
        NativeLibraryLoader.load();
    }

    /**
     * Protected so that callers go through create(), which rejects a 0 handle.
     */
    protected CGECommonDeformUtilWrapper() {
    }

    public static CGECommonDeformUtilWrapper create(int width, int height) {
        return create(width, height, null);
    }

    public static CGECommonDeformUtilWrapper create(int width, int height, String filterCfg) {
        CGECommonDeformUtilWrapper deformUtil = new CGECommonDeformUtilWrapper();
        // nativeCreate is static, so it can run before the new object has a handle; filterCfg may
        // be null.
        deformUtil.mNativeAddress = nativeCreate(width, height, filterCfg);
        if (deformUtil.mNativeAddress == 0) {
            return null;
        }
        // With a config the count starts at 1, without one at 0; setupEffects overwrites it later.
        deformUtil.mModeNum = (filterCfg == null) ? 0 : 1;
        return deformUtil;
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public boolean setupEffects(String filterName) {
        // These methods forward the handle without checking it, so they belong only between
        // create() and release().
        boolean ret = nativeSetupEffects(mNativeAddress, filterName);
        if (ret) {
            // On success the count comes from native code; on failure it is reset to 0 rather than
            // kept.
            mModeNum = nativeGetModeNum(mNativeAddress);
        } else {
            mModeNum = 0;
        }
        return ret;
    }

    public void setIntensity(float intensity) {
        // Uses the last stored mode, or 0 if none has been set.
        nativeSetIntensity(mNativeAddress, intensity, mActiveMode);
    }

    public void setIntensity(float intensity, int mode) {
        // Only the Java-side mode is updated here. nativeSetActiveMode is not called, unlike
        // setActiveMode().
        mActiveMode = mode;
        nativeSetIntensity(mNativeAddress, intensity, mActiveMode);
    }

    public void setActiveMode(int mode) {
        mActiveMode = mode;
        nativeSetActiveMode(mNativeAddress, mode);
    }

    public void resize(int width, int height) {
        nativeResize(mNativeAddress, width, height);
    }

    public int getModeNum() {
        return mModeNum;
    }

    public boolean render(int srcTex, FloatBuffer mesh, int gridNum) {
        // Rewinds the mesh to position 0 so the native side reads it from the start. The same
        // buffer object is passed on, and its position stays changed for the caller.
        return nativeRender(mNativeAddress, srcTex, ((Buffer) mesh).position(0), gridNum);
    }

    public float getIntensityByMode(int mode) {
        return nativeGetIntensityByMode(mNativeAddress, mode);
    }

    protected static native long nativeCreate(int width, int height, String filterCfg);

    protected static native void nativeRelease(long nativeAddress);

    protected native boolean nativeSetupEffects(long nativeAddress, String filterName);

    protected native int nativeGetModeNum(long nativeAddress);

    protected native void nativeSetIntensity(long nativeAddress, float intensity, int mode);

    protected native float nativeGetIntensityByMode(long nativeAddress, int mode);

    protected native void nativeSetActiveMode(long nativeAddress, int mode);

    protected native void nativeResize(long nativeAddress, int width, int height);

    protected native boolean nativeRender(long nativeAddress, int textureID, Buffer mesh, int gridNum);
}
