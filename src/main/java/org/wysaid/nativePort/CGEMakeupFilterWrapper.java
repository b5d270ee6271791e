/*
 * Wraps a native makeup filter plus makeup elements that are loaded separately. create allocates
 * the filter and initialises it from the asset directory and filter info, and frees it and returns
 * null if either step fails. loadMakeupElem is static and needs no filter: it turns an array of
 * native element addresses into a MakeupElements holding both the array and a direct buffer copy
 * of it. That object can be installed with setMakeupElem or passed per frame to
 * renderWithMakeupElem. Releasing the filter does not free the elements; each MakeupElements has
 * its own release.
 */
package org.wysaid.nativePort;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.LongBuffer;

public class CGEMakeupFilterWrapper {

    static {
        NativeLibraryLoader.load();
    }

    /**
     * Static: allocation needs no instance, while nativeInit then runs on the instance.
     */
    protected static native long nativeCreateFilter(boolean limitFps);
    protected native boolean nativeInit(long address, String assetDir, String filterInfo);
    protected static native void nativeReleaseFilter(long address);
    protected native void nativeUpdateKeyPoints(long address, FloatBuffer pointBuffer, int size, int frameWidth, int frameHeight);
    protected static native long[] nativeLoadMakeupElem(boolean highResolutionFace, String assetDir, String configInfo);
    protected native void nativeSetMakeupElem(long address, LongBuffer elemBuffer, int elemCount);
    protected native void nativeRender(long address, int srcTextureID, int viewportWidth, int viewportHeight, int status);
    protected native void nativeRenderWithMakeupElem(long address, LongBuffer elemBuffer, int elemCount, int srcTextureID, int viewportWidth, int viewportHeight, int status, float finalIntensity, int renderMode);
    protected static native void nativeReleaseMakeupElem(long[] elemAddrArray);

    protected long mNativeAddress;

    protected CGEMakeupFilterWrapper() {}

    public static CGEMakeupFilterWrapper create(boolean limitFps, String assetDir, String filterInfo) {
        CGEMakeupFilterWrapper makeupFilterWrapper = new CGEMakeupFilterWrapper();
        makeupFilterWrapper.mNativeAddress = nativeCreateFilter(limitFps);
        // The || stops early, so nativeInit runs only on a non-zero handle; release does nothing
        // for a 0 handle and frees the object when init failed.
        if (makeupFilterWrapper.mNativeAddress == 0
                || !makeupFilterWrapper.nativeInit(makeupFilterWrapper.mNativeAddress, assetDir, filterInfo)) {
            makeupFilterWrapper.release();
            makeupFilterWrapper = null;
        }
        return makeupFilterWrapper;
    }

    /**
     * Same as create(false, assetDir, filterInfo): the frame rate is not limited.
     */
    public static CGEMakeupFilterWrapper create(String assetDir, String filterInfo) {
        return create(false, assetDir, filterInfo);
    }

    /**
     * Frees only a non-zero address, then zeroes it, so a second release does nothing.
     */
    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public void updateKeyPoints(FloatBuffer pointBuffer, int faceCount, int pointCount, int pointStride) {
        nativeUpdateKeyPoints(mNativeAddress, pointBuffer, faceCount, pointCount, pointStride);
    }

    public static class MakeupElements {

        /**
         * Direct buffer copy of elemAddr, handed to the native set and render calls.
         */
        LongBuffer elemBuffer;
        /**
         * Native element addresses; set to null by release, after which setMakeupElem and
         * renderWithMakeupElem cannot use this object because they read its length.
         */
        long[] elemAddr;

        public MakeupElements() {
        }

        /** A copy that shares the native elements of rhs (release one of the two only). */
        public MakeupElements(MakeupElements rhs) {
            elemBuffer = rhs.elemBuffer;
            elemAddr = rhs.elemAddr;
        }

        /**
         * Frees the native elements and clears elemAddr, so a second call does nothing.
         */
        public void release() {
            if (elemAddr != null) {
                nativeReleaseMakeupElem(elemAddr);
                elemAddr = null;
            }
        }
    }

    public static MakeupElements loadMakeupElem(boolean highResolutionFace, String assetDir, String filterInfo) {
        long[] makeupElemArray = nativeLoadMakeupElem(highResolutionFace, assetDir, filterInfo);
        MakeupElements makeupElements = null;
        // A null or empty native array yields null rather than an empty MakeupElements.
        if (makeupElemArray != null && makeupElemArray.length != 0) {
            makeupElements = new MakeupElements();
            makeupElements.elemAddr = makeupElemArray;
            // Eight bytes per long in native byte order; for example, 3 elements take 24 bytes.
            makeupElements.elemBuffer = ByteBuffer.allocateDirect(makeupElemArray.length * 8).order(ByteOrder.nativeOrder()).asLongBuffer();
            // Copies the addresses into the buffer; the array is kept as well, for its length and
            // for release.
            makeupElements.elemBuffer.put(makeupElements.elemAddr);
        }
        return makeupElements;
    }

    public void setMakeupElem(MakeupElements makeupElements) {
        // makeupElements must be non-null and not released, because the element count comes from
        // elemAddr.length.
        nativeSetMakeupElem(mNativeAddress, makeupElements.elemBuffer, makeupElements.elemAddr.length);
    }

    public void render(int srcTextureID, int viewportWidth, int viewportHeight, int orientation) {
        // Draws with the elements installed by setMakeupElem, if any; the handle is not checked.
        nativeRender(mNativeAddress, srcTextureID, viewportWidth, viewportHeight, orientation);
    }

    public void renderWithMakeupElem(MakeupElements makeupElements, int srcTextureID, int viewportWidth, int viewportHeight,
                                     int orientation, float finalIntensity, int renderMode) {
        // Uses elements passed in with each call instead of installed ones, together with a final
        // intensity and a render mode.
        nativeRenderWithMakeupElem(mNativeAddress, makeupElements.elemBuffer, makeupElements.elemAddr.length, srcTextureID, viewportWidth, viewportHeight, orientation, finalIntensity, renderMode);
    }

}
