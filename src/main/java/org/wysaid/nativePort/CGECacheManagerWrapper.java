/*
 * Owns a native cache manager whose handle filters fetch through getNativeAddress() and pass into
 * their own native code. It also returns cached texture ids by unit name. Release zeroes the
 * handle, and after that lookups return 0.
 */
package org.wysaid.nativePort;

public class CGECacheManagerWrapper {
    protected long mNativeAddress;

    static {
        NativeLibraryLoader.load();
    }

    /**
     * Without the native library (the JVM host) no manager is made and the address stays 0.
     */
    public CGECacheManagerWrapper() {
        mNativeAddress = NativeLibraryLoader.isLoaded() ? nativeCreate() : 0;
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            // After this, getNativeAddress() returns 0 to any filter that is still handed this
            // manager.
            mNativeAddress = 0;
        }
    }

    /**
     * Returns 0 when no native manager exists; otherwise the native side decides, using unitName,
     * cacheCount and regist.
     */
    public int getCachedTexture(String unitName, int cacheCount, boolean regist) {
        if (mNativeAddress != 0) {
            return nativeGetOutputTex(mNativeAddress, unitName, cacheCount, regist);
        }
        return 0;
    }

    /**
     * This raw value is read by the filter wrappers' setCacheManager; it is 0 on a JVM host or
     * after release().
     */
    public long getNativeAddress() {
        return mNativeAddress;
    }

    protected native long nativeCreate();

    protected native void nativeRelease(long nativeAddress);

    protected native int nativeGetOutputTex(long nativeAddress, String unitName, int cacheCount, boolean regist);
}
