/*
 * Draws the landmarks of up to four detected faces as small colored points on top of the input
 * image. setFaces queues a task that converts landmark pixels to clip space and uploads them into
 * a vertex buffer created in onInit. onDraw first draws the image through the base filter, then
 * draws one point batch per face from that buffer. pointCount holds the number of faces, not
 * points, and is written only on the GL thread.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FacePointsOverlayFilter extends GPUImageFilter implements FaceDataReceiver, PoseReceiver {
    private static final String FRAGMENT_SHADER = "precision highp float;\nuniform vec3 color; void main() {\n     gl_FragColor = vec4(color, 1.0);\n }";
    /**
     * Each vertex is already in clip space and is drawn as a 4-pixel point in the uniform color.
     */
    private static final String VERTEX_SHADER = "precision highp float;\nattribute vec2 position;\n \nvoid main()\n{\n    gl_PointSize = 4.0;\n    gl_Position = vec4(position.xy, 0.0, 1.0);\n}";
    /**
     * Number of faces held in the buffer, 0 to 4; zero skips the overlay.
     */
    private int pointCount;
    private ShaderProgram program;
    private int vboId;
    private FloatBuffer vertexData;

    @Override
    public void onInit() {
        super.onInit();
        this.program = new ShaderProgram();
        // position is tied to attribute 0 before init, matching the index that onDraw enables and
        // points at the buffer.
        this.program.bindAttribLocation("position", 0);
        this.program.init(VERTEX_SHADER, FRAGMENT_SHADER);
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        this.vboId = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboId);
        // 3232 bytes = 808 floats = 4 faces × 101 points × 2 coordinates. Usage is GL_STREAM_DRAW
        // because the buffer is rewritten on every face update.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 3232, null, GLES20.GL_STREAM_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // CPU-side copy of the same size, filled in setFaces and then copied into the buffer
        // object.
        this.vertexData = ByteBuffer.allocateDirect(3232).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The input image is drawn first so the points land on top of it.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        if (this.pointCount <= 0) {
            return;
        }
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboId);
        // Two GL_FLOAT values per vertex, tightly packed from offset 0.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        // With the fragment alpha at 1, this blend just writes the point color over the image.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.program.use();
        for (int face = 0; face < this.pointCount; face++) {
            // one color for each of the first four faces
            if (face == 0) {
                this.program.setUniformVec3("color", 1.0f, 1.0f, 0.0f);
            } else if (face == 1) {
                this.program.setUniformVec3("color", 1.0f, 0.0f, 1.0f);
            } else if (face == 2) {
                this.program.setUniformVec3("color", 0.0f, 0.0f, 1.0f);
            } else if (face == 3) {
                this.program.setUniformVec3("color", 1.0f, 0.0f, 0.0f);
            }
            // Face n uses vertices 101·n through 101·n + 100, so face 2 starts at vertex 202.
            GLES20.glDrawArrays(GLES20.GL_POINTS, 101 * face, 101);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void setFaces(final FaceDetectResult[] faces) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FaceDetectResult[] currentFaces = faces;
                // The buffer holds 808 floats and each face needs 202, so at most 4 faces are
                // kept. Null or empty input gives 0, which stops the overlay and leaves the buffer
                // as it was.
                FacePointsOverlayFilter.this.pointCount = currentFaces != null ? Math.min(currentFaces.length, FacePointsOverlayFilter.this.vertexData.capacity() / 202) : 0;
                if (FacePointsOverlayFilter.this.pointCount <= 0) {
                    return;
                }
                ((Buffer) FacePointsOverlayFilter.this.vertexData).position(0);
                for (int i = 0; i < FacePointsOverlayFilter.this.pointCount; i++) {
                    FaceDetectResult face = faces[i];
                    for (PointF point : face.landmarks) {
                        FacePointsOverlayFilter.this.vertexData.put(((point.x / FacePointsOverlayFilter.this.getOutputWidth()) * 2.0f) - 1.0f);
                        // Same mapping as x, but flipped: y = 0 gives 1 and y equal to the output
                        // height gives -1.
                        FacePointsOverlayFilter.this.vertexData.put(1.0f - ((point.y / FacePointsOverlayFilter.this.getOutputHeight()) * 2.0f));
                    }
                }
                ((Buffer) FacePointsOverlayFilter.this.vertexData).position(0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, FacePointsOverlayFilter.this.vboId);
                // The whole 3232-byte buffer is uploaded each time, including floats beyond the
                // faces just written.
                GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, FacePointsOverlayFilter.this.vertexData.capacity() * 4, FacePointsOverlayFilter.this.vertexData);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int[] buffers = {this.vboId};
        // Frees the vertex buffer created in onInit.
        GLES20.glDeleteBuffers(1, buffers, 0);
    }

    @Override
    public void setCameraFacing(boolean facing) {
    }

    @Override
    public void setRenderSize(int width, int height) {
    }

    @Override
    public void setMirrored(boolean mirrored) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dir, String filterName, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            // Needs no configuration; every argument is ignored.
            return new FacePointsOverlayFilter();
        }
    };
}
