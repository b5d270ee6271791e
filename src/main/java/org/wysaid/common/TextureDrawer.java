package org.wysaid.common;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Copies a texture onto the whole of the current target and viewport. All calls need a current
 * GL context.
 */
public class TextureDrawer {
    private static final String VERTEX_SHADER = "attribute vec2 vPosition;\n" +
            "varying vec2 texCoord;\n" +
            "uniform mat2 rotation;\n" +
            "uniform vec2 flipScale;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
            "   texCoord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n" +
            "}";
    private static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 texCoord;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_FragColor = texture2D(inputImageTexture, texCoord);\n" +
            "}";
    /**
     * GL_TEXTURE_EXTERNAL_OES, the target of camera and video frames.
     */
    private static final int TEXTURE_EXTERNAL_OES = 0x8D65;
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 texCoord;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_FragColor = texture2D(inputImageTexture, texCoord);\n" +
            "}";
    private static final float[] QUAD = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private int program;
    private int positionLocation;
    private int textureLocation;
    private final FloatBuffer quad;

    private int flipScaleLocation;
    private int rotationLocation;
    private int textureTarget = GLES20.GL_TEXTURE_2D;

    protected TextureDrawer() {
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /**
     * @return the drawer, or null when its shaders cannot be built
     */
    public static TextureDrawer create() {
        TextureDrawer drawer = new TextureDrawer();
        if (!drawer.init(VERTEX_SHADER, FRAGMENT_SHADER)) {
            drawer.release();
            return null;
        }
        return drawer;
    }

    /**
     * The same for external (OES) textures such as video frames.
     */
    public static TextureDrawer createOES() {
        TextureDrawer drawer = new TextureDrawer();
        drawer.textureTarget = TEXTURE_EXTERNAL_OES;
        if (!drawer.init(VERTEX_SHADER, FRAGMENT_SHADER_OES)) {
            drawer.release();
            return null;
        }
        return drawer;
    }

    /**
     * Builds the program from the given sources; their vertex shader may use the rotation (mat2)
     * and flipScale (vec2) uniforms, which start as identity and (1, 1).
     */
    protected boolean init(String vertexShader, String fragmentShader) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (vs == 0 || fs == 0) {
            return false;
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            return false;
        }
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        flipScaleLocation = GLES20.glGetUniformLocation(program, "flipScale");
        rotationLocation = GLES20.glGetUniformLocation(program, "rotation");
        GLES20.glUseProgram(program);
        GLES20.glUniform2f(flipScaleLocation, 1.0f, 1.0f);
        GLES20.glUniformMatrix2fv(rotationLocation, 1, false, new float[]{1.0f, 0.0f, 0.0f, 1.0f}, 0);
        return true;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public void drawTexture(int texID) {
        drawTexture(texID, textureTarget);
    }

    /**
     * target is GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES, matching the fragment shader's sampler.
     */
    public void drawTexture(int texID, int target) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texID);
        GLES20.glUniform1i(textureLocation, 0);
        quad.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
    }

    /**
     * Scales the texture coordinates around the centre, e.g. (1, -1) flips vertically.
     */
    public void setFlipScale(float x, float y) {
        GLES20.glUseProgram(program);
        GLES20.glUniform2f(flipScaleLocation, x, y);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
