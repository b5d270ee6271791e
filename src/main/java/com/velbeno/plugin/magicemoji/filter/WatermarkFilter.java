/*
 * Draws each incoming frame with the base pass-through shader, then alpha-blends a bitmap quad on
 * top of it with the same program. The quad's corners are computed once, in setWatermark, from a
 * pixel rectangle mapped into clip space using the stored video size and camera facing. So
 * setVideoSize and setCameraFacing only take effect if they are called before setWatermark. The
 * bitmap is uploaded to a texture in onInit, so setWatermark must also come before init, and
 * onDestroy deletes that texture.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


public class WatermarkFilter extends GPUImageFilter {

    /**
     * Initial quad corners as x,y pairs, four vertices in all; computeImagePosition overwrites the
     * buffer copy with the real watermark corners.
     */
    private static final float VERTEX[] = {
            1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f
    };

    /**
     * The t coordinate runs from 1 down to 0 as the quad goes from bottom to top, pairing with the
     * bottom-left, bottom-right, top-left, top-right order written by computeImagePosition, so the
     * bitmap's first row lands at the top edge.
     */
    private static final float TEXTURE_COORDINATE[] = {
            0.f, 1.f, 1.0f, 1.f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureBuffer;

    /**
     * Frame size in pixels that computeImagePosition divides by; the defaults apply only when
     * setVideoSize was not called first.
     */
    private int mWidth = 480;
    private int mHeight = 640;
    private boolean mIsFrontCamera = true;

    private Bitmap mWatermark;

    private int mTextureId;

    public WatermarkFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        // Four bytes per float; glVertexAttribPointer needs a direct buffer in native byte order.
        mVertexBuffer = ByteBuffer.allocateDirect(VERTEX.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertexBuffer.put(VERTEX).position(0);
        mTextureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDINATE.length * 4).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTextureBuffer.put(TEXTURE_COORDINATE).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Needs a current GL context, which is why the upload happens here and not in
        // setWatermark.
        mTextureId = OpenGlUtils.loadTexture(mWatermark, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            // Resetting to -1 keeps a second destroy from deleting again and makes
            // onDrawArraysPost skip the overlay.
            mTextureId = -1;
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // Runs after the frame pass so the watermark is composited over the already drawn frame.
        onDrawArraysPost();
    }

    protected void onDrawArraysPost() {
        if (mTextureId != -1) {
            // Blending is switched on only around the overlay, so the frame pass stays opaque.
            // SRC_ALPHA with ONE_MINUS_SRC_ALPHA is the usual "over" blend.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawTexture(mTextureId, mVertexBuffer, mTextureBuffer, VERTEX.length / 2);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    public void setWatermark(Bitmap watermark, Rect watermarkPos) {
        mWatermark = watermark;
        computeImagePosition(watermarkPos);
    }

    private void computeImagePosition(Rect watermarkPos) {
        float l2rFactor = 2.0f / mWidth;
        float t2bFactor = 2.0f / mHeight;

        float width = (watermarkPos.right - watermarkPos.left) * l2rFactor;
        float height = (watermarkPos.bottom - watermarkPos.top) * t2bFactor;

        // Pixel y grows downward, so the quad's bottom is measured from the centre as mHeight/2
        // minus rect.bottom. Example at 480x640 with rect (40,500,140,600): the factors are 2/480
        // and 2/640, left becomes -200 and bottom becomes -280. That gives posX -0.833, posY
        // -0.875, width 0.417 and height 0.3125.
        float left = watermarkPos.left - mWidth / 2;
        float bottom = mHeight / 2 - watermarkPos.bottom;
        float posX = left * l2rFactor;
        float posY = bottom * t2bFactor;
        float[] position = new float[] {
            posX, posY,
            posX + width, posY,
            posX, posY + height,
            posX + width, posY + height
        };
        Matrix matrix = new Matrix();
        // Rotation is about the origin. Front camera (-90): (x,y) becomes (y,-x), so the corner
        // (-0.833,-0.875) goes to (-0.875,0.833). Back camera (rotate 90 then flip y): (x,y)
        // becomes (-y,-x), giving (0.875,0.833).
        if (mIsFrontCamera) {
            matrix.postRotate(-90, 0, 0);
        } else {
            matrix.postRotate(90);
            matrix.postScale(1, -1);
        }
        matrix.mapPoints(position);

        // Rewinding after the put lets a later setWatermark write from index 0 again.
        mVertexBuffer.put(position).position(0);
    }

    private void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int count) {
        vertexBuffer.position(0);
        // Two floats per vertex with stride 0, since the arrays are tightly packed; the handles
        // belong to the program that super.onDraw just used.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // A strip of four vertices forms two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, count);
    }
}
