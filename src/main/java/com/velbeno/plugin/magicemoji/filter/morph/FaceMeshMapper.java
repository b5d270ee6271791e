package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import app.core.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Copies a face region of the camera frame onto a sprite: two anchor points give the face on the
 * source (a vector between them and their midpoint) and on the target, and the region between is
 * carried over by the similarity (scale and turn) that maps one vector onto the other. A mask image
 * shapes the region: its own anchor vector and centre are mapped the same way, and its alpha cuts
 * the copy out. Without a mask the region is a square twice the anchor distance wide.
 * <p>
 * Source coordinates are output pixels (y up) and output fractions; the target is a canvas of its
 * own size laid over the whole output. Drawing goes to the bound framebuffer in premultiplied
 * alpha, so callers blend with ONE, ONE_MINUS_SRC_ALPHA.
 */
public class FaceMeshMapper {
    static final String VERTEX_SHADER = ""
            + "attribute vec2 vPosition;\n"
            + "attribute vec2 vSourceCoord;\n"
            + "attribute vec2 vMaskCoord;\n"
            + "varying vec2 sourceCoord;\n"
            + "varying vec2 maskCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(vPosition, 0.0, 1.0);\n"
            + "  sourceCoord = vSourceCoord;\n"
            + "  maskCoord = vMaskCoord;\n"
            + "}\n";
    static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 sourceCoord;\n"
            + "varying vec2 maskCoord;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D maskTexture;\n"
            + "uniform float useMask;\n"
            + "void main() {\n"
            + "  float alpha = useMask > 0.5 ? texture2D(maskTexture, maskCoord).a : 1.0;\n"
            + "  gl_FragColor = vec4(texture2D(inputImageTexture, sourceCoord).rgb * alpha, alpha);\n"
            + "}\n";

    private static final float[] UNIT = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    protected ShaderProgram program;
    protected float canvasWidth = 1.0f;
    protected float canvasHeight = 1.0f;
    protected float targetCanvasWidth = 1.0f;
    protected float targetCanvasHeight = 1.0f;
    protected float sourceVectorX = 1.0f;
    protected float sourceVectorY;
    protected float targetVectorX = 1.0f;
    protected float targetVectorY;
    protected int maskTexture;
    protected float maskVectorX = 1.0f;
    protected float maskVectorY;
    protected float maskCenterX = 0.5f;
    protected float maskCenterY = 0.5f;
    protected float maskWidth = 2.0f;
    protected float maskHeight = 2.0f;
    private final FloatBuffer positions = buffer();
    private final FloatBuffer sourceCoords = buffer();
    private final FloatBuffer maskCoords = buffer();

    protected FaceMeshMapper(ShaderProgram program) {
        this.program = program;
    }

    /**
     * Needs a current GL context; null when the program does not build. maxKeyPoints is the most
     * anchor points a region may use (two are used).
     */
    public static FaceMeshMapper create(int maxKeyPoints) {
        ShaderProgram program = buildProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        return program == null ? null : new FaceMeshMapper(program);
    }

    static ShaderProgram buildProgram(String vertexShader, String fragmentShader) {
        ShaderProgram program = new ShaderProgram();
        program.bindAttribLocation("vPosition", 0);
        program.bindAttribLocation("vSourceCoord", 1);
        program.bindAttribLocation("vMaskCoord", 2);
        return program.init(vertexShader, fragmentShader) ? program : null;
    }

    private static FloatBuffer buffer() {
        return ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Output size in pixels.
     */
    public void setCanvasSize(float width, float height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    /**
     * Size, in target units, of the canvas that covers the output.
     */
    public void setTargetCanvasSize(float width, float height) {
        targetCanvasWidth = width;
        targetCanvasHeight = height;
    }

    /**
     * The mask image (maskWidth x maskHeight pixels), the vector between its two anchors in pixels,
     * and their midpoint as fractions of the image.
     */
    public void setMask(int texture, float vectorX, float vectorY, float centerX, float centerY, float maskWidth, float maskHeight) {
        this.maskTexture = texture;
        this.maskVectorX = vectorX;
        this.maskVectorY = vectorY;
        this.maskCenterX = centerX;
        this.maskCenterY = centerY;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
    }

    /**
     * Vector between the source anchors, in output pixels.
     */
    public void setSourceVector(float x, float y) {
        sourceVectorX = x;
        sourceVectorY = y;
    }

    /**
     * Vector between the target anchors, in target units (a negative x mirrors the copy).
     */
    public void setTargetVector(float x, float y) {
        targetVectorX = x;
        targetVectorY = y;
    }

    /**
     * Draws the region around the source midpoint (output fractions) at the target midpoint (target
     * canvas fractions).
     */
    public void render(int texture, float sourceCenterX, float sourceCenterY, float targetCenterX, float targetCenterY) {
        if (program == null) {
            return;
        }
        float regionWidth;
        float regionHeight;
        float vectorX;
        float vectorY;
        if (maskTexture != 0) {
            regionWidth = maskWidth;
            regionHeight = maskHeight;
            vectorX = maskVectorX;
            vectorY = maskVectorY;
        } else {
            // A square of side twice the anchor distance, anchors along its middle.
            vectorX = 1.0f;
            vectorY = 0.0f;
            regionWidth = 2.0f;
            regionHeight = 2.0f;
        }
        float maskLength = (float) Math.hypot(vectorX, vectorY);
        if (maskLength == 0.0f) {
            return;
        }
        float maskAngle = (float) Math.atan2(vectorY, vectorX);
        float centerX = (maskTexture != 0 ? maskCenterX : 0.5f) * regionWidth;
        float centerY = (maskTexture != 0 ? maskCenterY : 0.5f) * regionHeight;
        // Target vector in output pixels.
        float targetX = targetVectorX * canvasWidth / targetCanvasWidth;
        float targetY = targetVectorY * canvasHeight / targetCanvasHeight;
        float sourceScale = (float) Math.hypot(sourceVectorX, sourceVectorY) / maskLength;
        float sourceTurn = (float) Math.atan2(sourceVectorY, sourceVectorX) - maskAngle;
        float targetScale = (float) Math.hypot(targetX, targetY) / maskLength;
        float targetTurn = (float) Math.atan2(targetY, Math.abs(targetX)) - maskAngle;
        float mirror = targetX < 0 ? -1.0f : 1.0f;
        float sourceOriginX = sourceCenterX * canvasWidth;
        float sourceOriginY = sourceCenterY * canvasHeight;
        float targetOriginX = targetCenterX * canvasWidth;
        float targetOriginY = targetCenterY * canvasHeight;
        for (int i = 0; i < 4; i++) {
            float px = UNIT[i * 2] * regionWidth - centerX;
            float py = UNIT[i * 2 + 1] * regionHeight - centerY;
            float sx = sourceOriginX + sourceScale * (px * (float) Math.cos(sourceTurn) - py * (float) Math.sin(sourceTurn));
            float sy = sourceOriginY + sourceScale * (px * (float) Math.sin(sourceTurn) + py * (float) Math.cos(sourceTurn));
            float tx = targetOriginX + mirror * targetScale * (px * (float) Math.cos(targetTurn) - py * (float) Math.sin(targetTurn));
            float ty = targetOriginY + targetScale * (px * (float) Math.sin(targetTurn) + py * (float) Math.cos(targetTurn));
            positions.put(i * 2, tx / canvasWidth * 2.0f - 1.0f);
            positions.put(i * 2 + 1, ty / canvasHeight * 2.0f - 1.0f);
            sourceCoords.put(i * 2, sx / canvasWidth);
            sourceCoords.put(i * 2 + 1, sy / canvasHeight);
            maskCoords.put(i * 2, UNIT[i * 2]);
            maskCoords.put(i * 2 + 1, UNIT[i * 2 + 1]);
        }
        program.bind();
        bindExtraUniforms();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        positions.position(0);
        sourceCoords.position(0);
        maskCoords.position(0);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, sourceCoords);
        GLES20.glEnableVertexAttribArray(2);
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 0, maskCoords);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(program.getUniformLocation("inputImageTexture"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(program.getUniformLocation("maskTexture"), 1);
        GLES20.glUniform1f(program.getUniformLocation("useMask"), maskTexture != 0 ? 1.0f : 0.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glDisableVertexAttribArray(2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * Sets uniforms of a subclass' program; the plain mapper has none.
     */
    protected void bindExtraUniforms() {
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
