/*
 * Wraps a native filter with path, unit length, step and progress settings. The private
 * constructor allocates the native object, and create then initialises it with the source
 * resolution and a unit length, releasing it and returning null if either step fails. After that,
 * path data goes in through setPathParams and setPathPos, settings through the three setters, and
 * drawResult draws the source texture into a viewport of the given size.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class CGELiquidationFilterWrapper {

    public enum LiquidationMode {
        Forward,
        Left,
        BloatWrinkle,
        BloatWrinkle1,
        Swirl,
        Restore
    }

    /**
     * Handle of the native filter; 0 after failed allocation or after release.
     */
    protected long mNativeAddress;

    protected native long nativeCreateFilter();
    protected native boolean nativeInitWithResolution(long address, float srcWidth, float srcHeight, float unitLen);
    protected native void nativeReleaseFilter(long address);
    protected native void nativeResize(long address, float w, float h);
    protected native void nativeSetUnitLen(long address, float unitLen);
    protected native void nativeSetSteps(long address, int steps);
    protected native void nativeSetProgress(long address, float progress);
    protected native void nativeDrawResult(long address, int srcTextureID, int vw, int vh);
    protected native void nativeFlushPath(long address);
    protected native void nativeSetPathParams(long address, IntBuffer pathStartBuffer, FloatBuffer posBuffer, FloatBuffer velBuffer, int count);
    protected native void nativeSetPathPos(long address, FloatBuffer posBuffer);

    static
    {
        NativeLibraryLoader.load();
    }

    /**
     * Private, so only create builds instances and the initialisation step cannot be skipped.
     */
    private CGELiquidationFilterWrapper() {
        mNativeAddress = nativeCreateFilter();
    }

    public void release() {
        // Zeroing after the native release makes repeat calls do nothing.
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    static final public int MAX_PATH_NUM = 24;

    public static CGELiquidationFilterWrapper create(int width, int height, float unitLen) {
        CGELiquidationFilterWrapper recordFilter = new CGELiquidationFilterWrapper();
        // A 0 handle means allocation failed, so there is nothing to free.
        if (recordFilter.mNativeAddress == 0)
            return null;

        // width and height are widened from int to float for the native call; when it fails, the
        // allocated object is freed before null is returned.
        if (recordFilter.nativeInitWithResolution(recordFilter.mNativeAddress, width, height, unitLen) == false) {
            recordFilter.release();
            recordFilter = null;
        }

        return recordFilter;
    }

    public void resize(float w, float h) {
        // Like the other setters, the path calls and drawResult, this passes the handle unchecked,
        // so call it only between create and release.
        nativeResize(mNativeAddress, w, h);
    }

    public void setUnitLen(float unitLen) {
        nativeSetUnitLen(mNativeAddress, unitLen);
    }

    public void setSteps(int steps) {
        nativeSetSteps(mNativeAddress, steps);
    }

    public void setProgress(float progress) {
        nativeSetProgress(mNativeAddress, progress);
    }

    public void drawResult(int srcTextureID, int vw, int vh) {
        nativeDrawResult(mNativeAddress, srcTextureID, vw, vh);
    }

    public void flushPath() {
        nativeFlushPath(mNativeAddress);
    }

    public void setPathParams(IntBuffer pathStartBuffer, FloatBuffer posBuffer, FloatBuffer velBuffer, int count) {
        // count goes with the three buffers as given; nothing here compares it with their sizes.
        nativeSetPathParams(mNativeAddress, pathStartBuffer, posBuffer, velBuffer, count);
    }

    public void setPathPos(FloatBuffer posBuffer) {
        nativeSetPathPos(mNativeAddress, posBuffer);
    }
}
