/*
 * Runs a native substitution filter that takes a source texture and a mask texture, each paired
 * with key points. create builds the native filter, sets color adjust from maskMode and
 * initializes it for a key-point size, releasing it and returning null if that fails. Index and
 * key-point data are uploaded into newly generated GL buffer objects whose ids are handed to
 * native code. runSubstitution then draws with a texture and screen points. The GLES20 calls need
 * a current OpenGL ES context on the calling thread.
 */
package org.wysaid.nativePort;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class CGESubstitutionFilterWrapper {

    static {
        NativeLibraryLoader.load();
    }

    protected long mNativeAddress;

    /**
     * Private so that instances come only from create, which finishes initialization.
     */
    private CGESubstitutionFilterWrapper(boolean octFix) {
        mNativeAddress = nativeCreateFilter(octFix);
    }

    public void release() {
        if (mNativeAddress != 0) {
            nativeReleaseFilter(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public static CGESubstitutionFilterWrapper create(int pointSize, boolean maskMode, boolean octFix) {

        CGESubstitutionFilterWrapper ret = new CGESubstitutionFilterWrapper(octFix);

        ret.enableColorAdjust(maskMode);

        // If the native init with pointSize fails, the partly built filter is released before null
        // is returned, so a failed create leaves no native handle behind.
        if (!ret.nativeInitWithKeyPointSize(ret.mNativeAddress, pointSize)) {
            ret.release();
            return null;
        }

        return ret;
    }

    public void setupIndices(ShortBuffer indices) {
        int[] iboBuffer = new int[1];
        GLES20.glGenBuffers(1, iboBuffer, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, iboBuffer[0]);
        // Sizes are in bytes and each short is 2 bytes, so 300 indices upload 600 bytes.
        // position(0) also rewinds the caller's buffer, and everything up to limit is uploaded.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.limit() * 2, indices.position(0), GLES20.GL_STATIC_DRAW);
        // Native code receives the buffer id and the index count, not the byte size.
        nativeSetupIndices(mNativeAddress, iboBuffer[0], indices.limit());
        // Unbinding leaves GL_ELEMENT_ARRAY_BUFFER at 0, so later drawing does not pick up this
        // buffer.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public void setSrcTextureWithKeyPoints(int texID, int width, int height, FloatBuffer keyPoints, float screenRatio) {

        int[] vboBuffer = new int[1];
        GLES20.glGenBuffers(1, vboBuffer, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboBuffer[0]);
        // Each float is 4 bytes, so 68 points of x and y (136 floats) upload 544 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, keyPoints.limit() * 4, keyPoints.position(0), GLES20.GL_STATIC_DRAW);
        nativeSetSrcTextureWithVertBuffer(mNativeAddress, texID, width, height, vboBuffer[0], screenRatio);
        // Unbinds GL_ARRAY_BUFFER after native code has the buffer id, as setupIndices does for
        // its buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void setMaskTextureWithKeyPoints(int texID, int width, int height, FloatBuffer keyPoints) {

        int[] vboBuffer = new int[1];
        GLES20.glGenBuffers(1, vboBuffer, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboBuffer[0]);
        // Same upload as the source path, but no screen ratio is passed for the mask.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, keyPoints.limit() * 4, keyPoints.position(0), GLES20.GL_STATIC_DRAW);
        nativeSetMaskTextureWithVertBuffer(mNativeAddress, texID, width, height, vboBuffer[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void enableColorAdjust(boolean enable) {
        nativeEnableColorAdjust(mNativeAddress, enable);
    }

    public void runSubstitution(int texID, int width, int height, FloatBuffer screenPoints, int drawType) {
        // Unlike the key-point setters, the screen points go straight to native code as a buffer,
        // with no GL buffer object made here.
        nativeRunSubstitution(mNativeAddress, texID, width, height, screenPoints, drawType);
    }

    protected native long nativeCreateFilter(boolean octFix);
    protected native boolean nativeInitWithKeyPointSize(long addr, int pointSize);
    protected native long nativeReleaseFilter(long addr);
    protected native void nativeSetupIndices(long addr, int ibo, int indexCount);
    protected native void nativeSetSrcTextureWithVertBuffer(long addr, int texID, int width, int height, int vbo, float screenRatio);
    protected native void nativeEnableColorAdjust(long addr, boolean enable);
    protected native void nativeSetMaskTextureWithVertBuffer(long addr, int texID, int width, int height, int vbo);
    protected native void nativeRunSubstitution(long addr, int texID, int width, int height, FloatBuffer screenPoints, int drawType);
}
