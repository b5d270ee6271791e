/*
 * Blends two textures with a caller-supplied shader program. The first texture and its coordinates
 * come through onDraw, like any GPUImageFilter. The second is set through setSecondTexture and is
 * always sampled over its full extent, using a fixed coordinate buffer. initProgram must run on
 * the GL thread before drawing. It compiles the shaders, looks up the attribute and uniform
 * locations by fixed names, and fills that coordinate buffer. onDraw binds both inputs to their
 * texture units and draws one four-vertex triangle strip.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


public class TextureMergeFilter extends GPUImageFilter
{
    /**
     * Four (s, t) pairs in triangle-strip order, covering the whole second texture.
     */
    public static final float TEXTURE_COORDINATES[] = {
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f
    };

    private boolean initialized;

    private int aPositionLocation;

    private int aTexCoord1Location;

    private int aTexCoord2Location;

    private int inputImage1Location;

    private int inputImage2Location;

    private FloatBuffer texCoordBuffer;

    /**
     * -1 means unset. onDraw then binds nothing on unit 3, and the inputImage2 sampler keeps
     * whatever value it had.
     */
    private int secondTexture;

    private int programId;

    private String vertexShaderSource;

    private String fragmentShaderSource;

    public TextureMergeFilter(String vs, String fs)
    {
        initialized = false;
        secondTexture = -1;
        programId = -1;
        vertexShaderSource = vs;
        fragmentShaderSource = fs;
    }

    public boolean isReady()
    {
        return initialized;
    }

    /**
     * The shaders must declare tex_merge_position, tex_merge_inputTextureCoordinate,
     * tex_merge_inputTextureCoordinate2, inputImage1 and inputImage2. A name the shaders do not
     * use gets location -1, which is logged below.
     */
    public void initProgram()
    {
        programId = OpenGlUtils.loadProgram(vertexShaderSource, fragmentShaderSource);
        GlUtil.checkGlError("00000");
        aPositionLocation = GLES20.glGetAttribLocation(programId, "tex_merge_position");
        GlUtil.checkGlError("00002");
        inputImage1Location = GLES20.glGetUniformLocation(programId, "inputImage1");
        inputImage2Location = GLES20.glGetUniformLocation(programId, "inputImage2");
        GlUtil.checkGlError("00003");
        aTexCoord1Location =
                GLES20.glGetAttribLocation(programId, "tex_merge_inputTextureCoordinate");
        aTexCoord2Location = GLES20.glGetAttribLocation(programId, "tex_merge_inputTextureCoordinate2");
        GlUtil.checkGlError("00001");
        LogUtil.INFO.log((new StringBuilder("aPos:")).append(aPositionLocation).toString());
        LogUtil.INFO.log((new StringBuilder("uTex1:")).append(inputImage1Location).toString());
        LogUtil.INFO.log((new StringBuilder("uTex2:")).append(inputImage2Location).toString());
        LogUtil.INFO.log((new StringBuilder("aTexCoord1:")).append(aTexCoord1Location).toString());
        LogUtil.INFO.log((new StringBuilder("aTexCoord2:")).append(aTexCoord2Location).toString());
        // 8 floats at 4 bytes each give a 32-byte direct buffer in native byte order, as
        // glVertexAttribPointer expects.
        texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDINATES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(TEXTURE_COORDINATES).position(0);
        initialized = true;
    }


    public void setSecondTexture(int tex)
    {
        secondTexture = tex;
    }

    /**
     * Reads two floats per vertex from both gLCubeBuffer and gLTextureBuffer, and draws four
     * vertices.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer)
    {
        GLES20.glUseProgram(programId);
        // Nothing is drawn until initProgram has run.
        if (!initialized) {
            return;
        }
        gLCubeBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, gLCubeBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        gLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord1Location, 2, GLES20.GL_FLOAT, false, 0, gLTextureBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoord1Location);
        // A textureId of -1 skips binding unit 0 but still draws.
        if (textureId != -1)
        {
            // first input on texture unit 0
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputImage1Location, 0);
        }
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord2Location, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoord2Location);
        if (secondTexture != -1)
        {
            // second input on texture unit 3
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
            GLES20.glUniform1i(inputImage2Location, 3);
        }
        // The GPUImageFilter hook runs after both inputs are bound, just before the draw call.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disables all three attribute arrays and unbinds the texture on the unit active last.
        // That is unit 3 when a second texture was bound.
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTexCoord1Location);
        GLES20.glDisableVertexAttribArray(aTexCoord2Location);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
