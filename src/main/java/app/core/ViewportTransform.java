package app.core;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import org.wysaid.nativePort.CGENativeLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A transform that draws a texture as a quad in a viewport given in scene units (left, top, right,
 * bottom; y grows downwards unless top is larger than bottom). The quad is the texture's size (or
 * the shown cell's size, see setTextureRect) times the scaling, turned about the hotspot.
 */
public class ViewportTransform extends Transform2D {
    static final String VERTEX_SHADER = ""
            + "attribute vec2 vPosition;\n"
            + "attribute vec2 vTexCoord;\n"
            + "varying vec2 texCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(vPosition, 0.0, 1.0);\n"
            + "  texCoord = vTexCoord;\n"
            + "}\n";
    static final String FRAGMENT_SHADER_2D = ""
            + "precision mediump float;\n"
            + "varying vec2 texCoord;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float alpha;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, texCoord) * alpha;\n"
            + "}\n";
    static final String FRAGMENT_SHADER_OES = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 texCoord;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "uniform float alpha;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, texCoord) * alpha;\n"
            + "}\n";

    /**
     * Corners of the unit quad (x, y in -1..1, y down), in triangle-strip order.
     */
    private static final float[] QUAD = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * The corners in normalised device coordinates and their texture coordinates, computed by
     * updateTransform.
     */
    protected final float[] vertices = new float[8];
    protected final float[] texCoords = new float[8];
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Pitch and yaw (radians) tilt the quad; it is drawn foreshortened (orthographic projection).
     */
    protected float pitch;
    protected float yaw;

    protected TextureInfo texture;
    protected ShaderProgram program;
    protected boolean ownsProgram;
    protected boolean externalOES;
    protected float viewLeft;
    protected float viewTop;
    protected float viewRight = 1.0f;
    protected float viewBottom = 1.0f;
    protected final float[] textureRect = {0.0f, 0.0f, 1.0f, 1.0f};
    protected final Point2 flipScale = new Point2(1.0f, 1.0f);
    /**
     * When set, render turns GL blending on with a blend function for the mode.
     */
    protected CGENativeLibrary.TextureBlendMode blendMode;

    protected ViewportTransform(TextureInfo texture, ShaderProgram program, boolean ownsProgram, boolean externalOES) {
        this.texture = texture;
        this.program = program;
        this.ownsProgram = ownsProgram;
        this.externalOES = externalOES;
    }

    /**
     * A transform with no texture yet (see setTexture), drawn with the given blend mode.
     */
    public static ViewportTransform createBlend(CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        ViewportTransform transform = create(new TextureInfo(0, 0, 0, false), externalOES);
        transform.setBlendMode(blendMode);
        return transform;
    }

    public static ViewportTransform create(TextureInfo texture, boolean externalOES) {
        return new ViewportTransform(texture, createProgram(externalOES), true, externalOES);
    }

    /**
     * Uses the shared program for the texture kind (program2D or programOES); builds its own when
     * that one is null.
     */
    public static ViewportTransform create(TextureInfo texture, ShaderProgram program2D, ShaderProgram programOES, boolean externalOES) {
        ShaderProgram shared = externalOES ? programOES : program2D;
        if (shared == null) {
            return create(texture, externalOES);
        }
        return new ViewportTransform(texture, shared, false, externalOES);
    }

    /**
     * A sprite program (needs a current GL context); null when it does not build.
     */
    public static ShaderProgram createProgram(boolean externalOES) {
        ShaderProgram program = new ShaderProgram();
        program.bindAttribLocation("vPosition", 0);
        if (!program.init(VERTEX_SHADER, externalOES ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D)) {
            return null;
        }
        return program;
    }

    public void setViewLeftTop(float left, float top) {
        this.viewLeft = left;
        this.viewTop = top;
    }

    public void setViewRightBottom(float right, float bottom) {
        this.viewRight = right;
        this.viewBottom = bottom;
    }

    /**
     * Replaces the drawn texture and returns the one shown before.
     */
    public TextureInfo setTexture(TextureInfo texture) {
        TextureInfo old = this.texture;
        this.texture = texture;
        return old;
    }

    public TextureInfo getTexture() {
        return texture;
    }

    /**
     * -1 mirrors the texture on that axis.
     */
    public void setFlipScale(float x, float y) {
        flipScale.set(x, y);
    }

    /**
     * The part of the texture that is drawn, in texture coordinates (0..1).
     */
    public void setTextureRect(float left, float top, float width, float height) {
        textureRect[0] = left;
        textureRect[1] = top;
        textureRect[2] = width;
        textureRect[3] = height;
    }

    /**
     * Size in pixels of the drawn part of the texture before scaling.
     */
    protected float getRegionWidth() {
        return texture == null ? 0.0f : texture.width * textureRect[2];
    }

    protected float getRegionHeight() {
        return texture == null ? 0.0f : texture.height * textureRect[3];
    }

    /**
     * The target spans width x height units from (0, 0) at the top left.
     */
    public void setCanvasSize(float width, float height) {
        setViewLeftTop(0.0f, 0.0f);
        setViewRightBottom(width, height);
    }

    public void setBlendMode(CGENativeLibrary.TextureBlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public void setEulerAngles(float pitch, float yaw, float roll) {
        this.pitch = pitch;
        this.yaw = yaw;
        setRotation(roll);
    }

    /**
     * Computes the drawn corners from the region size, scaling, hotspot, tilt, rotation, position
     * and viewport.
     */
    public void updateTransform() {
        float halfWidth = getRegionWidth() * scaling.x / 2.0f * (float) Math.cos(yaw);
        float halfHeight = getRegionHeight() * scaling.y / 2.0f * (float) Math.cos(pitch);
        float cos = (float) Math.cos(rotation);
        float sin = (float) Math.sin(rotation);
        float viewWidth = viewRight - viewLeft;
        float viewHeight = viewBottom - viewTop;
        for (int i = 0; i < 4; i++) {
            float ux = QUAD[i * 2];
            float uy = QUAD[i * 2 + 1];
            float lx = (ux - hotspot.x) * halfWidth;
            float ly = (uy - hotspot.y) * halfHeight;
            float wx = lx * cos - ly * sin + position.x;
            float wy = lx * sin + ly * cos + position.y;
            vertices[i * 2] = viewWidth == 0.0f ? 0.0f : (wx - viewLeft) / viewWidth * 2.0f - 1.0f;
            vertices[i * 2 + 1] = viewHeight == 0.0f ? 0.0f : 1.0f - (wy - viewTop) / viewHeight * 2.0f;
            float tx = (ux * flipScale.x) * 0.5f + 0.5f;
            float ty = (uy * flipScale.y) * 0.5f + 0.5f;
            texCoords[i * 2] = textureRect[0] + tx * textureRect[2];
            texCoords[i * 2 + 1] = textureRect[1] + ty * textureRect[3];
        }
    }

    /**
     * The texture drawn now; 0 draws nothing.
     */
    protected int currentTextureId() {
        return texture == null ? 0 : texture.textureId;
    }

    @Override
    public void render() {
        int textureId = currentTextureId();
        if (textureId == 0 || program == null || alpha <= 0.0f) {
            return;
        }
        updateTransform();
        if (blendMode != null) {
            GLES20.glEnable(GLES20.GL_BLEND);
            switch (blendMode) {
                case CGE_BLEND_ADD:
                case CGE_BLEND_ADDREV:
                case CGE_BLEND_LINEARDODGE:
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
                    break;
                case CGE_BLEND_MULTIPLY:
                    GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    break;
                case CGE_BLEND_SCREEN:
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
                    break;
                default:
                    // Textures hold premultiplied alpha.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    break;
            }
        }
        if (vertexBuffer == null) {
            vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        vertexBuffer.position(0);
        vertexBuffer.put(vertices).position(0);
        texCoordBuffer.position(0);
        texCoordBuffer.put(texCoords).position(0);
        program.bind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int texCoordLocation = program.getAttribLocation("vTexCoord");
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glUniform1f(program.getUniformLocation("alpha"), alpha);
        int target = externalOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(program.getUniformLocation("inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(target, 0);
        if (blendMode != null) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void release() {
        if (ownsProgram && program != null) {
            program.release();
        }
        program = null;
        if (texture != null) {
            // Deletes the texture only when this transform owns it (see TextureInfo).
            texture.release();
        }
    }
}
