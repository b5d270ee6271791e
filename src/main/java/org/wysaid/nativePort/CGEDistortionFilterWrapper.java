/*
 * Wraps a native distortion filter whose handle lives in mNativeAddress. The static block loads
 * the native library before any instance exists. create allocates the native object and
 * initialises it in one distortion mode. The setters then pass parameters through that handle and
 * runFilter renders textures with it. release frees the handle once, and it must be called to
 * return the native memory.
 */
package org.wysaid.nativePort;

public class CGEDistortionFilterWrapper
{
    public enum DistortionMode {
        Forward, BloatWrinkle, BloatWrinkle2, Left
    }

    /**
     * Handle to the native filter; 0 means it was never created or has been released.
     */
    protected long mNativeAddress;

    static {
        // Runs once when the class loads, so the native methods are linked before the constructor
        // calls nativeCreateFilter.
        NativeLibraryLoader.load();
    }

    /**
     * Private so that every instance goes through create and gets a mode initialised.
     */
    private CGEDistortionFilterWrapper() {
        mNativeAddress = nativeCreateFilter();
    }

    public void release() {
        // The zero check plus the reset makes a second release do nothing instead of freeing the
        // same handle again.
        if(mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public static CGEDistortionFilterWrapper create(DistortionMode mode) {
        final CGEDistortionFilterWrapper this_ = new CGEDistortionFilterWrapper();
        // Native allocation failed, so no wrapper is returned.
        if(this_.mNativeAddress == 0)
            return null;

        boolean ret = false;
        // Switching on a null mode throws NullPointerException, and ret stays false only if no
        // case sets it.
        switch (mode) {
            case Forward:
                ret = this_.nativeInitDistortionForward(this_.mNativeAddress);
                break;
            case BloatWrinkle:
                ret = this_.nativeInitDistortionBloatWrinkle(this_.mNativeAddress);
                break;
            case BloatWrinkle2:
                ret = this_.nativeInitDistortionBloatWrinkle2(this_.mNativeAddress);
                break;
            case Left:
                ret = this_.nativeInitDistortionLeft(this_.mNativeAddress);
                break;
        }

        // On a failed initialisation the native object is freed first, so it is not left allocated
        // behind the returned null.
        if(!ret) {
            this_.release();
            return null;
        }
        return this_;
    }

    public void setIntensity(float newIntensity) {
        // Setters pass the handle unchecked, so call them only between a successful create and
        // release.
        nativeSetIntensity(mNativeAddress, newIntensity);
    }

    public void setSteps(float stepX, float stepY) {
        nativeSetSteps(mNativeAddress, stepX, stepY);
    }

    public void setPointParams(float posX, float posY, float radius, float strength) {
        nativeSetPointParams(mNativeAddress, posX, posY, radius, strength);
    }

    public void setPointParams2(float posX1, float posY1, float posX2, float posY2,
                                float posX3, float posY3, float posX4, float posY4, float intensity)
    {
        nativeSetPointParams2(mNativeAddress, posX1, posY1, posX2, posY2, posX3, posY3, posX4, posY4, intensity);
    }

    public void setForwardParams(float posX1, float posY1, float posX2, float posY2, float upRatio, float leftRatio) {
        nativeSetForwardParams(mNativeAddress, posX1, posY1, posX2, posY2, upRatio, leftRatio);
    }

    public void runFilter(int targetTextureID, int texID, int width, int height, int channels, int extra) {
        // The target texture id goes to the native call as its fboID argument, and texID goes as
        // the input texture.
        nativeRunFilter(mNativeAddress, targetTextureID, texID, width, height, channels, extra);
    }




    protected native long nativeCreateFilter();
    protected native void nativeReleaseFilter(long uniqueID);

    protected native boolean  nativeInitDistortionBloatWrinkle(long uniqueID);
    protected native boolean  nativeInitDistortionBloatWrinkle2(long uniqueID);
    protected native boolean  nativeInitDistortionForward(long uniqueID);
    protected native boolean  nativeInitDistortionLeft(long uniqueID);

    protected native void nativeSetIntensity(long uniqueID, float intensity);
    protected native void nativeSetSteps(long uniqueID, float stepX, float stepY);
    protected native void nativeSetPointParams(long uniqueID, float posX, float posY, float radius, float strength);
    protected native void nativeSetPointParams2(long uniqueID, float posX1, float posY1, float posX2, float posY2,
                                                float posX3, float posY3, float posX4, float posY4, float intensity);
    protected native void nativeSetForwardParams(long uniqueID, float posX1, float posY1, float posX2, float posY2, float upRatio, float leftRatio);







    protected native void nativeRunFilter(long uniqueID, int fboID, int inputTexID, int width, int height, int channels, int extra);
}
