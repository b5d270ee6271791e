/*
 * GPU filter that, before each draw, gives an attached input texture object the current texture id
 * and a direct buffer of eight texture coordinates. It also sets an attached overlay's g field to
 * -1, then draws as the base filter does.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.bz;

public class TextureDrawFilter extends GPUImageFilter {
    private bz inputTexture = null;
    private bz overlayTexture = null;
    private int textureId;

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Stored before the input branch so that getTextureId, read on the next line, returns this
        // frame's id.
        this.textureId = textureId;
        if (this.inputTexture != null) {
            inputTexture.g = getTextureId();
            // 32 bytes hold eight 4-byte floats, four (x, y) pairs; a direct buffer in native
            // order is the layout GL reads.
            ByteBuffer vertexBytes = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
            FloatBuffer pVertexBuffer = vertexBytes.asFloatBuffer();
            // the cube coordinates are read past; only the texture coordinates are copied
            float[] fltVertexBuffer = new float[8];
            cubeBuffer.get(fltVertexBuffer);


            float[] fltTextureBuffer = new float[8];
            textureBuffer.get(fltTextureBuffer);
            pVertexBuffer.put(fltTextureBuffer);

            // The input texture gets the copied texture coordinates, not the cube coordinates.
            inputTexture.h = vertexBytes;
        }

        if (this.overlayTexture != null) {
            this.overlayTexture.g = -1;
        }

        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public int getTextureId() {
        return textureId;
    }

    public void setInputTexture(bz p) {
        this.inputTexture = p;
    }

    public void setOverlayTexture(bz p) {
        this.overlayTexture = p;
    }
}
