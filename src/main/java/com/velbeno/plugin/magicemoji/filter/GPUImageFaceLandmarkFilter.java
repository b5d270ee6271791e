/*
 * Draws detected face landmarks as small colored dots on top of the normally rendered image.
 * setFaces queues work for the GL thread that converts each face's pixel coordinates to clip space
 * and streams them into one vertex buffer sized for four faces of 101 points each. onDraw first
 * renders the input through the base filter, then draws each face's block of points in its own
 * color. onInit must run before either, since it creates the shader program, the GPU buffer and
 * the staging buffer.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.ShaderProgram;

public class GPUImageFaceLandmarkFilter extends GPUImageFilter implements FaceFilter {
    /**
     * Ignores every argument; the filter needs no assets or configuration.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height,
                             String internalPath, String inputDirPath, MagicEmojiConfig config, SourceLoader loader) {
            return new GPUImageFaceLandmarkFilter();
        }
    };
    // landmark points per face
    private static final int FACE_LANDMARKS_COUNT = 101;
    /**
     * Passes positions straight through as clip space and makes each point 4 pixels across, so no
     * matrix is applied to the landmark coordinates.
     */
    private static final String s_vs = "" +
            "precision highp float;\n" +
            "attribute vec2 position;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_PointSize = 4.0;\n" +
            "    gl_Position = vec4(position.xy, 0.0, 1.0);\n" +
            "}";

    private static final String s_fs = "" +
            "precision highp float;\n" +
            "uniform vec3 color; void main() {\n" +
            "     gl_FragColor = vec4(color, 1.0);\n" +
            " }";
    int mFaceCount;
    FloatBuffer mVerticesBuffer;
    int mVerticesBufferHandler;

    private ShaderProgram mProgram;


    @Override
    public void onInit() {
        super.onInit();

        mProgram = new ShaderProgram();
        // Binding position to location 0 before init lets onDraw address the attribute by the
        // fixed index 0.
        mProgram.bindAttribLocation("position", 0);
        mProgram.init(s_vs, s_fs);

        int[] orphan = new int[1];
        GLES20.glGenBuffers(1, orphan, 0);
        mVerticesBufferHandler = orphan[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerticesBufferHandler);
        // Size in bytes: 101 points × 4 bytes per float × 2 floats per point × 4 faces = 3232. No
        // data is given yet; setFaces fills it with glBufferSubData.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, FACE_LANDMARKS_COUNT * Float.SIZE / 8 * 2 * 4, null, GLES20.GL_STREAM_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        mVerticesBuffer = ByteBuffer.allocateDirect(FACE_LANDMARKS_COUNT * Float.SIZE / 8 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onDraw(int texId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(texId, cubeBuffer, textureBuffer);

        // With no faces only the base image is drawn, and the vertex attribute state is left
        // untouched.
        if (mFaceCount > 0) {
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerticesBufferHandler);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);

            GLES20.glEnable(GLES20.GL_BLEND);
            // The fragment alpha is always 1.0, so this blend writes the point color over the
            // image unchanged.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            mProgram.bind();

            for (int faceIndex = 0; faceIndex < mFaceCount; ++faceIndex) {
                // Faces 0 to 3 get yellow, magenta, blue and red; setFaces caps the count at 4, so
                // the switch covers every face drawn.
                switch (faceIndex) {
                    case 0:
                        mProgram.setUniformVec3("color", 1.0f, 1.0f, 0.0f);
                        break;
                    case 1:
                        mProgram.setUniformVec3("color", 1.0f, 0.0f, 1.0f);
                        break;
                    case 2:
                        mProgram.setUniformVec3("color", 0.0f, 0.0f, 1.0f);
                        break;
                    case 3:
                        mProgram.setUniformVec3("color", 1.0f, 0.0f, 0.0f);
                        break;
                }

                // Face n reads the vertex block starting at n × 101, matching the order in which
                // setFaces writes the faces.
                GLES20.glDrawArrays(GLES20.GL_POINTS, faceIndex * FACE_LANDMARKS_COUNT, FACE_LANDMARKS_COUNT);
            }

            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDisableVertexAttribArray(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    @Override
    public void setFaces(final FaceData[] faces) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Capped at 4 because the vertex buffer and the color switch hold four faces; null
                // or empty input sets 0, which makes onDraw skip the points.
                mFaceCount = faces != null ? Math.min(faces.length, 4) : 0;
                if (mFaceCount <= 0) {
                    return;
                }

                mVerticesBuffer.position(0);
                for (int i = 0; i < mFaceCount; i++) {
                    for (PointF point : faces[i].mPoints) {
                        // Pixel to clip space with y flipped: on a 720×1280 output, (0, 0) becomes
                        // (-1, 1) and (360, 640) becomes (0, 0).
                        mVerticesBuffer.put(2.f * point.x / getOutputWidth() - 1.f);
                        mVerticesBuffer.put(1.f - 2.f * point.y / getOutputHeight());
                    }
                }

                mVerticesBuffer.position(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVerticesBufferHandler);
                // Uploads the whole 3232-byte staging buffer each time; blocks past mFaceCount
                // hold stale points but are not drawn.
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, mVerticesBuffer.capacity() * (Float.SIZE / 8), mVerticesBuffer);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GLES20.glDeleteBuffers(1, new int[]{mVerticesBufferHandler}, 0);
    }

    @Override
    public void setRecordingState(boolean recording) {

    }

    @Override
    public void setCameraFacing(boolean isFront) {

    }

    @Override
    public void setCameraRotation(int degree) {

    }

    @Override
    public void setTextureSize(int width, int height) {

    }
}
