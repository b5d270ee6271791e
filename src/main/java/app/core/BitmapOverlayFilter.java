/*
 * Draws a bitmap over the filter's normal output: the inherited pass-through shaders render the
 * input first, then a texture made from the bitmap in onInit is alpha-blended inside a pixel
 * rectangle. setSize and setUpright only store values that updateVertices reads during setBitmap,
 * so they must come before setBitmap. setBitmap must come before onInit for its image to be
 * uploaded. A later setBitmap moves the quad but does not reload the texture.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class BitmapOverlayFilter extends GPUImageFilter {
    private int width;
    private int height;
    private Bitmap bitmap;
    private int textureId;
    private boolean upright;
    /**
     * Starting quad positions; each setBitmap overwrites all eight floats in vertexBuffer.
     */
    private static final float[] vertexCoords = new float[]{1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Strip order matches updateVertices' corners before rotation (bottom-left, bottom-right,
     * top-left, top-right), with v running from 1 down to 0, so the bitmap's first row lands on
     * the top edge.
     */
    private static final float[] textureCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    public BitmapOverlayFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.width = 480;
        this.height = 640;
        this.upright = true;
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vertexCoords).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoords).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.textureId = OpenGlUtils.loadTexture(this.bitmap, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to -1 keeps a second onDestroy from deleting the id again and makes drawBitmap
        // skip drawing.
        if (this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        this.drawBitmap();
    }

    protected void drawBitmap() {
        if (this.textureId != -1) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Straight-alpha blend, src*a + dst*(1-a), switched off right after so later passes
            // draw unblended.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            this.drawTexture(this.textureId, this.vertexBuffer, this.textureBuffer, 4);
            GLES20.glDisable(GLES20.GL_BLEND);
        }

    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setUpright(boolean upright) {
        this.upright = upright;
    }

    public void setBitmap(Bitmap bitmap, Rect rectActive) {
        this.bitmap = bitmap;
        this.updateVertices(rectActive);
    }

    // Maps the rectangle from pixel coordinates into normalized device coordinates
    private void updateVertices(Rect rect) {
        // With 480x640 and rect (120,160)-(360,480): the 240x320 rect spans 1.0 by 1.0, x =
        // (120-240)*2/480 = -0.5 and y = (320-480)*2/640 = -0.5, so the corners run from
        // (-0.5,-0.5) to (0.5,0.5). Y starts at rect.bottom and is flipped because pixel rows grow
        // downward. width/2 is integer division.
        float scaleX = 2.0F / (float)this.width;
        float scaleY = 2.0F / (float)this.height;
        float widthv = (float)(rect.right - rect.left) * scaleX;
        float heightv = (float)(rect.bottom - rect.top) * scaleY;
        float x = (float)rect.left;
        float y = (float)rect.bottom;
        x -= (float)(this.width / 2);
        y = (float)(this.height / 2) - y;
        x *= scaleX;
        y *= scaleY;
        float[] vertices = new float[]{x, y, x + widthv, y, x, y + heightv, x + widthv, y + heightv};
        Matrix matrix = new Matrix();
        // Upright maps (x,y) to (y,-x), so (-0.5,-0.5) becomes (-0.5,0.5); otherwise the rotation
        // gives (-y,x) and the scale turns it into (-y,-x).
        if (this.upright) {
            matrix.postRotate(-90.0F, 0.0F, 0.0F);
        } else {
            matrix.postRotate(90.0F);
            matrix.postScale(1.0F, -1.0F);
        }
        matrix.mapPoints(vertices);
        this.vertexBuffer.put(vertices).position(0);
    }


    private void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int vertexCount) {

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.mGLUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
    }
}
