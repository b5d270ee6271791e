/*
 * Thin Java handle over a native cache filter that is created from an assets directory and file
 * name and freed by release(). The methods forward to native code only while the handle is
 * nonzero. They cover init, clear, output-size changes, time updates and drawing from an input
 * texture id. Once released, init() returns false and the rest do nothing.
 */
package org.wysaid.nativePort;

public class CGECacheFilterWrapper {
    /**
     * Protected so subclasses can reach the handle; 0 means no native filter.
     */
    protected long mNativeAddress;

    static {
        NativeLibraryLoader.load();
    }

    public CGECacheFilterWrapper(String assetsDir, String fileName) {
        mNativeAddress = nativeCreateFilter(assetsDir, fileName);
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            // Reset so that repeated release() calls and any later calls are skipped.
            mNativeAddress = 0;
        }
    }

    public void setCacheManager(CGECacheManagerWrapper cacheManager) {
        if (mNativeAddress != 0) {
            // Unlike the null-checking variant elsewhere, cacheManager is dereferenced whenever
            // the handle is live, so it must be non-null here.
            nativeSetCacheManager(mNativeAddress, cacheManager.getNativeAddress());
        }
    }

    public boolean init() {
        if (mNativeAddress != 0) {
            return nativeInit(mNativeAddress);
        }
        // False both when native init fails and when there is no handle.
        return false;
    }

    public void clear() {
        if (mNativeAddress != 0) {
            nativeClear(mNativeAddress);
        }
    }

    public void onOutputSizeChanged(int width, int height) {
        if (mNativeAddress != 0) {
            nativeOnOutputSizeChanged(mNativeAddress, width, height);
        }
    }

    public void updateCurrentTime(double time) {
        if (mNativeAddress != 0) {
            nativeUpdateCurrentTime(mNativeAddress, time);
        }
    }

    public void draw(int imageTexture) {
        if (mNativeAddress != 0) {
            // imageTexture is handed over as an int id.
            nativeDraw(mNativeAddress, imageTexture);
        }
    }

    protected native long nativeCreateFilter(String assetsDir, String fileName);

    protected native void nativeSetCacheManager(long nativeAddress, long managerAddress);

    protected native void nativeReleaseFilter(long nativeAddress);

    protected native boolean nativeInit(long nativeAddress);

    protected native void nativeClear(long nativeAddress);

    protected native void nativeOnOutputSizeChanged(long nativeAddress, int width, int height);

    protected native void nativeUpdateCurrentTime(long nativeAddress, double time);

    protected native void nativeDraw(long nativeAddress, int texture);
}
