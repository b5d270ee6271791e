package app.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Draws a texture through the given vertex and texture coordinate buffers (two floats a vertex)
 * onto the current target. All calls need a current GL context.
 */
public class GeometryRenderer {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_Position = position;\n" +
            "   textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private int program;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;

    private GeometryRenderer() {
    }

    /**
     * @return the renderer, or null when its shaders cannot be built
     */
    public static GeometryRenderer create() {
        GeometryRenderer renderer = new GeometryRenderer();
        renderer.program = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (renderer.program == 0) {
            return null;
        }
        renderer.positionLocation = GLES20.glGetAttribLocation(renderer.program, "position");
        renderer.texCoordLocation = GLES20.glGetAttribLocation(renderer.program, "inputTextureCoordinate");
        renderer.textureLocation = GLES20.glGetUniformLocation(renderer.program, "inputImageTexture");
        return renderer;
    }

    /**
     * Draws as many vertices as the vertex buffer holds, with the given primitive mode.
     */
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int mode) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        vertexBuffer.position(0);
        textureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(mode, 0, vertexBuffer.limit() / 2);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
