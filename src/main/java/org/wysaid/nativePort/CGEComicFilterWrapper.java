/*
 * Wraps a native comic filter whose handle is created in the constructor, together with a GPU
 * score read once at that point. Every public method forwards to its native counterpart only while
 * the handle is non-zero. After release frees the filter and zeroes the handle, the other calls do
 * nothing, and init returns false.
 */
package org.wysaid.nativePort;

import org.wysaid.performance.GPUPerformance;

public class CGEComicFilterWrapper {

    protected native long nativeCreateFilter();
    protected native void nativeReleaseFilter(long nativeData);
    protected native void nativeSetLookup(long nativeData, String lookupImg, float intensity, float scale);
    protected native boolean nativeInit(long nativeData, int width, int height, int depth, boolean offscreenRender,
                                        float gpuScore);
    protected native void nativeResize(long nativeData, int width, int height);
    protected native void nativeDraw(long nativeData, int srcImageTexture);
    protected native void nativeEnable(long nativeData, boolean enabled);

    static {
        NativeLibraryLoader.load();
    }

    /**
     * Zero means there is no native filter, either because creation returned zero or because
     * release already ran; each method checks this first.
     */
    protected long mNativeAddress;
    private float mGpuScore = 0.0f;
    public CGEComicFilterWrapper() {
        mNativeAddress = nativeCreateFilter();
        // This score is captured once here and later passed to nativeInit.
        mGpuScore = GPUPerformance.getScore();
    }

    public void release() {
        if(mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            // Zeroing the handle makes a second release call a no-op instead of freeing the filter
            // twice.
            mNativeAddress = 0;
        }
    }

    public void setLookup(String lutImagePath, float intensity, float scale) {
        if(mNativeAddress != 0) {
            nativeSetLookup(mNativeAddress, lutImagePath, intensity, scale);
        }
    }

    public boolean init(int width, int height, int depth, boolean offscreenRender) {
        if (mNativeAddress != 0) {
            return nativeInit(mNativeAddress, width, height, depth, offscreenRender, mGpuScore);
        }
        // Returned when the native filter is absent.
        return false;
    }

    public void resize(int width, int height) {
        if(mNativeAddress != 0) {
            nativeResize(mNativeAddress, width, height);
        }
    }

    public void draw(int srcImageTexture) {
        if(mNativeAddress != 0) {
            nativeDraw(mNativeAddress, srcImageTexture);
        }
    }

    public void enable(boolean enabled) {
        if(mNativeAddress != 0) {
            nativeEnable(mNativeAddress, enabled);
        }
    }
}
