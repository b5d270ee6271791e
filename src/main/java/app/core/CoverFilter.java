/*
 * Draws a bitmap cover over each camera frame for a set time after the filter starts. The cover
 * stops being drawn for good once enough faces are seen, and setPaused can hide it for a while.
 * The bitmap becomes a GL texture once in onInit, and onDraw then draws it as a blended
 * full-height quad on top of the frame.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class CoverFilter extends GPUImageFilter implements FaceDataReceiver {
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context,
                                 int width, int height,
                                 String baseUri,
                                 String configUri,
                                 MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader loader) {
            return CoverFilter.create(baseUri, magicEmojiConfig.getConfig(configUri, MagicEmojiConfig.CoverConfig.class), loader);
        }
    };

    private boolean paused = false;
    private Bitmap bitmap;
    FloatBuffer vertexBuffer;
    FloatBuffer textureBuffer;

    float[] vertexCoords = {
            //Texture coordinates
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };
    private float scale;
    private int requiredFaceCount;
    private int textureId;
    private boolean faceDetected = false;
    private long durationMs = 3000;
    private long startTime = 0;

    public CoverFilter(Bitmap bitmap, int requiredFaceCount, long durationMs) {
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
        this.bitmap = bitmap;
        this.requiredFaceCount = requiredFaceCount;
        this.durationMs = durationMs;

        // 4 vertices × 2 floats × 4 bytes gives 32 bytes. texture coordinates are written once,
        // while vertex positions are rewritten on each draw.
        vertexBuffer = ByteBuffer.allocateDirect(4 * 2 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        textureBuffer = ByteBuffer.allocateDirect(4 * 2 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        textureBuffer.put(vertexCoords).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The bitmap is recycled right after upload, so onInit can load it only once per instance,
        // and startTime begins the display window.
        textureId = OpenGlUtils.loadTexture(bitmap, -1);
        bitmap.recycle();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onTargetSizeChanged(int width, int height) {

    }

    @Override
    public void onRotationChanged(int orientation) {

    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);

        // The scale comes from the second and fourth incoming texture floats. Near-zero gaps
        // become 1 so that 1/scale in drawBlurQuad stays finite; for example, 0.75 gives a quad
        // half-width of about 1.33.
        scale = Math.abs(textureBuffer.get(1) - textureBuffer.get(3));
        if (scale < 0.01f) {
            scale = 1f;
        }

        if (shouldDraw()) drawBlurQuad();
    }

    private boolean shouldDraw() {
        // faceDetected latches, so enough faces seen once hide the cover for the rest of the
        // window. For example, with durationMs 3000 the cover can show for at most 3000 ms after
        // onInit.
        return !paused && !faceDetected && System.currentTimeMillis() - startTime < durationMs;
    }

    private void drawBlurQuad() {
        // Skips drawing when the texture failed to load. The blend func expects premultiplied
        // alpha, and blending is turned off afterwards so later filters draw unblended.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            float scale = 1 / this.scale;
            vertexBuffer.put(new float[]{
                    -scale, -1.0f,
                    scale, -1.0f,
                    -scale, 1.0f,
                    scale, 1.0f
            }).position(0);
            drawTexture(textureId, vertexBuffer, textureBuffer, 4);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void setFaces(FaceDetectResult[] faces) {
        if (faces != null) {
            // A null array is ignored. With requiredFaceCount 0, any non-null array, even an empty
            // one, hides the cover.
            if (faces.length >= requiredFaceCount)
                faceDetected = true;
        }
    }

    public void setVisible(boolean visible) {

    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Two floats per vertex, and a strip of 4 vertices makes two triangles covering the quad.
     */
    private void drawTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCoorBuffer, int size) {
        // Step 1. Select our VertexBuffers
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureCoorBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoorBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

        // Step 2. Bind Textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        // Step 3 Draw here
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, size);
    }

    public static CoverFilter create(String baseUri, MagicEmojiConfig.CoverConfig coverConfig, ResourceLoader loader) {
        // The image is loaded from baseUri/cover/<name>.png, and the config's display time becomes
        // the duration in milliseconds.
        return new CoverFilter(loader.loadBitmap(baseUri + "/cover/" + coverConfig.mFileName + ".png"), coverConfig.mRequiredFaceCount, coverConfig.mDisplayTime);
    }
}
