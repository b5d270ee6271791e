/*
 * Drives a native face-shape deform. create builds it from a model path and a config path, and the
 * six public float fields hold the shaping amounts. updateParams copies those amounts to native
 * code, setSize sets the frame size, and render applies the deform from face landmarks and head
 * angles. shouldDraw lets callers skip rendering while every amount is zero.
 */
package org.wysaid.nativePort;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class CGESpecialDeformUtilWrapper {

    static {
        NativeLibraryLoader.load();
    }

    protected long mNativeAddress;

    /*
    * To control how to shape face
    *   eyeDis : make eyes closer or more far from each other
    *   canthus : adjust eye's outer conner position
    *   eyeSize* : adjust eye's size
    *   mouthShape* : adjust mouth's shape
    * */
    public float eyeDis = 0.0f;
    public float canthus = 0.0f;
    public float eyeSizeX = 0.0f;
    public float eyeSizeY = 0.0f;
    public float mouthShapeX = 0.0f;
    public float mouthShapeY = 0.0f;

    protected CGESpecialDeformUtilWrapper() {
    }

    /**
     * Returns null when native creation yields 0, so a non-null result always holds a live handle.
     */
    public static CGESpecialDeformUtilWrapper create(String modelPath, String configPath) {
        CGESpecialDeformUtilWrapper ret = new CGESpecialDeformUtilWrapper();
        ret.mNativeAddress = nativeCreate(modelPath, configPath);
        return ret.mNativeAddress == 0 ? null : ret;
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    /**
     * Field changes have no native effect until this is called; it sends all six values at once.
     */
    public void updateParams() {
        nativeSetParams(mNativeAddress, eyeDis, canthus, eyeSizeX, eyeSizeY, mouthShapeX, mouthShapeY);
    }

    public void setSize(float w, float h) {
        nativeSetSize(mNativeAddress, w, h);
    }

    public void render(FloatBuffer landmarks, int pitch, int yaw, float roll) {
        // position(0) rewinds the caller's landmark buffer before handing it over, so whatever
        // position the caller left is reset to 0.
        nativeRender(mNativeAddress, landmarks.position(0), pitch, yaw, roll);
    }

    /**
     * True as soon as any amount is non-zero: only mouthShapeY = 0.3 gives true, and all six at
     * 0.0 gives false.
     */
    public boolean shouldDraw() {
        return eyeDis != 0 || canthus != 0
                || eyeSizeX != 0 || eyeSizeY != 0
                || mouthShapeX != 0 || mouthShapeY != 0;
    }

    protected static native long nativeCreate(String modelPath, String configPath);
    protected static native void nativeRelease(long addr);

    protected native void nativeSetParams(long addr, float eyeDis, float canthus, float eyeSizeX,
                                          float eyeSizeY, float mouthShapeX, float mouthShapeY);

    protected native void nativeSetSize(long addr, float w, float h);
    protected native void nativeRender(long addr, Buffer buffer, int pitch, int yaw, float roll);
}
