/*
 * Wraps a native pose-driven filter behind a long handle and mirrors its state in one shared
 * FacePoseData. Callers write roll and the eye and mouth percentages into that object, then call
 * update to push them to native code before render. Position flows the other way: getPos reads x
 * and y back from native code into the same object. create does this once, so pos holds the native
 * position from the start.
 */
package org.wysaid.nativePort;

import android.graphics.PointF;

public class CGEFacePoseFilterWrapper {

    protected static native long nativeCreateFilter(String vsh, String fsh, int width, int height);
    protected native void nativeReleaseFilter(long address);

    protected native void nativeResize(long address, int w, int h);
    protected native void nativeRender(long address);
    protected native void nativeUpdate(long address, float roll, float leftEyePercent, float rightEyePercent, float mouthOpenPercent);
    protected native void nativeMoveTo(long address, float x, float y);
    protected native void nativeMove(long address, float deltaX, float deltaY);
    protected native float nativeGetPosX(long address);
    protected native float nativeGetPosY(long address);

    /**
     * Handle of the native filter; 0 after a failed create or after release.
     */
    protected long mNativeAddress;
    /**
     * The single instance that getFacePoseData returns; callers edit it in place and update reads
     * it.
     */
    FacePoseData mFacePoseData = new FacePoseData();

    public static class FacePoseData
    {
        public PointF pos = new PointF(0.0f, 0.0f);
        public float roll;
        public float leftEyePercent;
        public float rightEyePercent;
        public float mouthOpenPercent;
    }

    static
    {
        NativeLibraryLoader.load();
    }

    protected CGEFacePoseFilterWrapper() {}

    public FacePoseData getFacePoseData() {
        return mFacePoseData;
    }

    public void release() {
        // Zeroing after the native call makes repeat release calls do nothing.
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public static CGEFacePoseFilterWrapper create(String assetDir, String inst, int rw, int rh) {
        CGEFacePoseFilterWrapper fp = new CGEFacePoseFilterWrapper();
        fp.mNativeAddress = nativeCreateFilter(assetDir, inst, rw, rh);
        // On a 0 handle the wrapper is discarded and null is returned; otherwise pos is synced at
        // once.
        if (fp.mNativeAddress == 0) {
            fp = null;
        } else {
            fp.getPos();
        }
        return fp;
    }

    public void update() {
        // Sends roll and the three percentages only; pos is not sent here, because moveTo and move
        // set the position.
        nativeUpdate(mNativeAddress, mFacePoseData.roll,
                mFacePoseData.leftEyePercent,
                mFacePoseData.rightEyePercent,
                mFacePoseData.mouthOpenPercent);
    }

    public void render() {
        nativeRender(mNativeAddress);
    }

    public void resize(int w, int h) {
        nativeResize(mNativeAddress, w, h);
    }

    public void moveTo(float x, float y) {
        nativeMoveTo(mNativeAddress, x, y);
    }

    public void move(float x, float y) {
        nativeMove(mNativeAddress, x, y);
    }

    public PointF getPos() {
        // Overwrites pos in place and returns that same object, so a caller holding it sees later
        // reads change it.
        mFacePoseData.pos.x = nativeGetPosX(mNativeAddress);
        mFacePoseData.pos.y = nativeGetPosY(mNativeAddress);
        return mFacePoseData.pos; 
    }
}
