/*
 * Captures the texture each frame is drawn with and shares it with other two-input filters in a
 * chain. On each draw it records the incoming texture id, gives that id and a copy of the texture
 * coordinates to the input filter as its second source, sets the clear filter's second source to
 * -1, and then draws through the parent. Either target may be unset, in which case that step is
 * skipped.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class GPUImageTextureReferenceFilter extends GPUImageFilter {
    private int mTextureId;
    private GPUImageTwoInputFilter mInputFilter = null;
    private GPUImageTwoInputFilter mClearFilter = null;

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Recorded first, because getTextureId below reads it to give the input filter this
        // frame's texture.
        mTextureId = textureId;
        // Hand this texture and its coordinates to the input filter as its second source
        if (mInputFilter != null) {
            mInputFilter.mFilterSourceTexture2 = getTextureId();
            // 32 bytes hold 8 floats: four vertices of two texture coordinates each, matching the
            // arrays copied below.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
            FloatBuffer fb = byteBuffer.asFloatBuffer();
            float[] TEXTURE_NO_ROTATION         = new float[8];
            cubeBuffer.get(TEXTURE_NO_ROTATION);
            float[] TEXTURE_NO_ROTATION_2       = new float[8];
            textureBuffer.get(TEXTURE_NO_ROTATION_2);
            // fb shares storage with byteBuffer; it is the buffer handed over below.
            fb.put(TEXTURE_NO_ROTATION_2);
            mInputFilter.mTexture2CoordinatesBuffer = fb;
        }
        if (mClearFilter != null) {
            mClearFilter.mFilterSourceTexture2 = -1;
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public int getTextureId() { return mTextureId; }

    public void setInputFilter(GPUImageTwoInputFilter inputFilter) {
        mInputFilter = inputFilter;
    }

    public void setClearFilter(GPUImageTwoInputFilter clearFilter) {
        mClearFilter = clearFilter;
    }
}
