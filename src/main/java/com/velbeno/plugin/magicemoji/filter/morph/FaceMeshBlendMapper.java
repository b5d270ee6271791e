package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import app.core.ShaderProgram;

/**
 * A FaceMeshMapper drawn through the effect's own shaders (they use the mapper's attributes
 * vPosition, vSourceCoord, vMaskCoord and samplers inputImageTexture, maskTexture, and may read
 * backgroundTexture, radius and useMask); when they do not build, the plain mapper program is used.
 */
public class FaceMeshBlendMapper extends FaceMeshMapper {
    private int backgroundTexture;
    private float radius;

    protected FaceMeshBlendMapper(ShaderProgram program) {
        super(program);
    }

    /**
     * Needs a current GL context; null when neither the given nor the plain program builds.
     */
    public static FaceMeshBlendMapper create(String vertexShader, String fragmentShader, int maxKeyPoints) {
        ShaderProgram program = null;
        if (vertexShader != null && fragmentShader != null) {
            program = buildProgram(vertexShader, fragmentShader);
        }
        if (program == null) {
            program = buildProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        }
        return program == null ? null : new FaceMeshBlendMapper(program);
    }

    public void setBackgroundTexture(int texture) {
        backgroundTexture = texture;
    }

    /**
     * Radius of the current feature, handed to the effect's shader.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Takes the frame and the size the mapping works at; true when the features can be drawn.
     */
    public boolean prepare(int texture, int width, int height) {
        if (program == null || texture == 0 || width <= 0 || height <= 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void bindExtraUniforms() {
        int location = program.getUniformLocation("radius");
        if (location >= 0) {
            GLES20.glUniform1f(location, radius);
        }
        location = program.getUniformLocation("backgroundTexture");
        if (location >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
            GLES20.glUniform1i(location, 2);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
