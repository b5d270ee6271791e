/*
 * Wraps one native face effect object behind a long handle. createByConfig builds the Java object,
 * asks native code for a handle using the config's size and two directories, and returns null when
 * that handle is 0. The instance methods then forward timing, face data, resizing and rendering to
 * that handle, and release frees it once. The config is kept so loadResourceByName can pass
 * texture loading to the caller's callback. checkResource asks native code about the same config
 * values without creating anything.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

public class CGEFaceMagicWrapper
{
    static
    {
        // Runs when the class is first initialised, so the native library is loaded before any
        // native method here is called.
        NativeLibraryLoader.load();
    }

    /**
     * Handle of the native object; 0 means creation failed or release already ran.
     */
    private long mNativeAddress;

    /**
     * Kept only so loadResourceByName can reach the caller's texture callback.
     */
    private FaceMagicConfig mConfig;
    protected native boolean nativeSetFace(long address, FloatBuffer faceDataBuffer, int isFront);
    protected native void nativeUpdate(long address, float timeCost);
    protected native boolean nativeShouldRenderWithoutFace(long address);
    protected native void nativeRender(long address, int orientation, int flip);
    protected native void nativeResize(long address, int width, int height);
    protected native long nativeCreateByConfig(int width, int height, String assetDir, String userDataDir);
    protected native void nativeRelease(long address);
    protected static native boolean nativeChechResource(int width, int height, String assetDir, String userDataDir);

    public interface LoadTextureCallback
    {
        CGENativeLibrary.TextureResult loadResource(String filename);
    }

    public static class FaceMagicConfig
    {
        public int width;
        public int height;
        public String assetDir;
        public String userDataDir;

        public LoadTextureCallback loadTextureCallback;
    }

    public static CGEFaceMagicWrapper createByConfig(FaceMagicConfig config) {
        CGEFaceMagicWrapper wrapper = new CGEFaceMagicWrapper(config);
        wrapper.mNativeAddress = wrapper.nativeCreateByConfig(config.width, config.height, config.assetDir, config.userDataDir);
        // A 0 handle means native creation failed, so the half-built wrapper is dropped and the
        // caller gets null.
        if (wrapper.mNativeAddress == 0) {
            return null;
        }
        return wrapper;
    }

    private CGEFaceMagicWrapper(FaceMagicConfig config) {
        mConfig = config;
    }

    /**
     * Passes the handle without checking it, as render, resize, shouldRenderWithoutFace and
     * setFace also do, so these calls belong between a successful createByConfig and release.
     */
    public void update(float timeCost) {
        nativeUpdate(mNativeAddress, timeCost);
    }

    public void render(int orientation, int flip) {
        nativeRender(mNativeAddress, orientation, flip);
    }

    public void resize(int width, int height) {
        nativeResize(mNativeAddress, width, height);
    }

    public boolean shouldRenderWithoutFace() {
        return nativeShouldRenderWithoutFace(mNativeAddress);
    }

    public void setFace(FloatBuffer faceDataBuffer, int isFront) {
        nativeSetFace(mNativeAddress, faceDataBuffer, isFront);
    }

    public void release() {
        // Zeroing the handle after the native release makes a second call do nothing.
        if (mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public CGENativeLibrary.TextureResult loadResourceByName(String filename) {
        // Returns null when there is no config or no callback; otherwise it returns whatever the
        // callback returns.
        if (mConfig != null && mConfig.loadTextureCallback != null) {
            return mConfig.loadTextureCallback.loadResource(filename);
        }
        return null;
    }

    /**
     * Static: it reads size and both directories straight from config without creating a native
     * object, so config must be non-null.
     */
    public static boolean checkResource(FaceMagicConfig config) {
        return nativeChechResource(config.width, config.height, config.assetDir, config.userDataDir);
    }
}
