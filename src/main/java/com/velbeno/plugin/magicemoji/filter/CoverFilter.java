/*
 * Draws a cover image over the camera frame for a limited time after setup. onInit uploads the
 * bitmap to a texture and starts the clock. Each onDraw renders the frame through the pass-through
 * shader first, then blends the cover on top while shouldShowCover holds. The cover stays hidden
 * for good once setFaces reports enough faces, is hidden while recording, and is gone once
 * mMaxDisplayTime milliseconds have passed since init.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


public class CoverFilter extends GPUImageFilter implements FaceFilter {

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folder, String name,
                          MagicEmojiConfig config, SourceLoader sourceLoader) {
            return CoverFilter.create(folder, config.getConfig(name, MagicEmojiConfig.CoverConfig.class), sourceLoader);
        }
    };

    private int mTextureId;
    private float mTextureWidthRatio;

    private Bitmap mCover;

    private boolean mIsRecording = false;
    private int mRequiredFaceCount;

    FloatBuffer mTextureBuffer;

    /**
     * The coordinates run bottom-left, bottom-right, top-left, top-right to match the vertex
     * order. v is flipped so the bitmap's top row lands at the top of the quad.
     */
    float mTextureCoordinate[] = new float[]{
            0.0f, 1.0f,
            1.0f, 1.0f,
            0f, 0f,
            1.0f, 0f,
    };

    FloatBuffer mVertexBuffer;

    /**
     * Latches true once setFaces sees enough faces; nothing clears it.
     */
    private boolean mTriggered = false;

    private long mMaxDisplayTime = 3 * 1000;

    private long mInitTime = 0;

    public CoverFilter(Bitmap bitmap, int requiredFaceCount, long maxDisplayTime) {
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
        mCover = bitmap;
        mRequiredFaceCount = requiredFaceCount;
        mMaxDisplayTime = maxDisplayTime;
        //顶点坐标
        mVertexBuffer = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mTextureBuffer = ByteBuffer.allocateDirect(mTextureCoordinate.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) mTextureBuffer.put(mTextureCoordinate)).position(0);
    }


    @Override
    public void onInit() {
        super.onInit();
        // The bitmap is recycled right after upload, so a later onInit cannot upload it again. The
        // display timer starts here.
        mTextureId = OpenGlUtils.loadTexture(mCover, -1);
        mCover.recycle();
        mInitTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int arrays[] = new int[1];
        arrays[0] = mTextureId;
        GLES20.glDeleteTextures(1, arrays, 0);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {

        super.onDraw(textureId, cubeBuffer, textureBuffer);

        // Uses the absolute difference of the second and fourth incoming texture coordinates as a
        // width ratio. Values under 0.01 fall back to 1, which keeps the division in drawCover
        // from blowing up.
        mTextureWidthRatio = Math.abs(textureBuffer.get(1) - textureBuffer.get(3));
        if (mTextureWidthRatio < 0.01f) {
            mTextureWidthRatio = 1.0f;
        }
        // super.onDraw has already drawn the frame, so the cover lands on top.
        if (shouldShowCover()) {
            drawCover();
        }

    }

    private boolean shouldShowCover() {
        return !mIsRecording && !mTriggered && System.currentTimeMillis() - mInitTime < mMaxDisplayTime;
    }

    private void drawCover() {
        if (mTextureId == -1) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // The factors ONE and ONE_MINUS_SRC_ALPHA composite the cover as premultiplied-alpha
        // colour over the frame.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Stretches the quad horizontally by the inverse ratio. For example, a ratio of 0.75 gives
        // x from -1.333 to 1.333, so the sides fall outside the viewport and are clipped.
        float widthRatio = 1.0f / mTextureWidthRatio;
        float vertices[] = new float[]{
                -widthRatio, -1.0f,
                widthRatio, -1.0f,
                -widthRatio, 1.0f,
                widthRatio, 1.0f,
        };
        ((Buffer) mVertexBuffer.put(vertices)).position(0);
        drawTexture(mTextureId, mVertexBuffer, mTextureBuffer, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void drawTexture(int textureId, FloatBuffer vertexFloatBuffer, FloatBuffer textureFloatBuffer, int size) {
        ((Buffer) vertexFloatBuffer).position(0);
        // Both attributes take two floats per vertex. The texture is bound to unit 0, and the
        // sampler uniform points at that unit.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexFloatBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        ((Buffer) textureFloatBuffer).position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false,
                0, textureFloatBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, size);
    }


    @Override
    public void setTextureSize(int i, int i1) {

    }

    @Override
    public void setCameraFacing(boolean frontFacing) {

    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setFaces(FaceData[] faces) {
        // A null array, or fewer faces than required, leaves the state unchanged. With a required
        // count of 0, any non-null array triggers.
        if (faces == null || faces.length < mRequiredFaceCount) {
            return;
        }

        mTriggered = true;
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        mIsRecording = isRecording;
    }

    public static CoverFilter create(String path, MagicEmojiConfig.CoverConfig config, SourceLoader sourceLoader) {
        // Loads the cover from the folder's cover directory, adding .png to the configured name,
        // and takes the display time from the config.
        return new CoverFilter(sourceLoader.loadBitmap(path + "/cover/" + config.mFileName + ".png"), config.mRequiredFaceCount, config.mDisplayTime);
    }
}
