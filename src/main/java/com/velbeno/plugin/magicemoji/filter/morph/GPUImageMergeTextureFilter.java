/*
 * Draws one four-vertex triangle strip with a caller-supplied shader pair that samples two images:
 * the frame passed to onDraw on texture unit 0 and a separately set merge texture on unit 3. setup
 * compiles the program, looks up the attribute and uniform names the shaders must declare, and
 * builds fixed coordinates for the second image. Until setup has run, onDraw only binds the
 * program. setMergeTextureId just stores an id that each draw reads, so the merge texture can
 * change between frames.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


//特殊的需要贴入两张纹理的滤镜
public class GPUImageMergeTextureFilter extends GPUImageFilter {

    /**
     * One (s, t) pair for each of the four strip vertices. Unlike the caller's textureBuffer,
     * these coordinates for the second image never change.
     */
    public static final float TEXTURE_NO_ROTATION_FLIP[] = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private String mVS;
    private String mFS;

    private boolean mIsSetup = false;
    /**
     * -1 means no merge texture, so onDraw leaves unit 3 and the inputImage2 uniform untouched.
     */
    private int mMergeTextureId = -1;

    private int mMyProgramId = -1;

    private int aPosition;
    private int aTexCoord1;
    private int aTexCoord2;

    //merge tex
    private FloatBuffer mTex2Coords;

    private int uTex1;
    private int uTex2;

    public GPUImageMergeTextureFilter(String vs, String fs) {

        mVS = vs;
        mFS = fs;
    }

    public boolean isSetup() {
        return mIsSetup;
    }

    /**
     * Needs a current GL context, because it compiles the program and queries locations in it.
     */
    public void setup() {

        mMyProgramId = OpenGlUtils.loadProgram(mVS, mFS);

        MyGLESUtil.checkError("00000");

        aPosition = GLES20.glGetAttribLocation(mMyProgramId, "tex_merge_position");
        MyGLESUtil.checkError("00002");

        uTex1 = GLES20.glGetUniformLocation(mMyProgramId, "inputImage1");
        uTex2 = GLES20.glGetUniformLocation(mMyProgramId, "inputImage2");
        MyGLESUtil.checkError("00003");
        aTexCoord1 = GLES20.glGetAttribLocation(mMyProgramId, "tex_merge_inputTextureCoordinate");
        aTexCoord2 = GLES20.glGetAttribLocation(mMyProgramId, "tex_merge_inputTextureCoordinate2");
        MyGLESUtil.checkError("00001");

        LogUtil.INFO.log("aPos:" + aPosition);
        LogUtil.INFO.log("uTex1:" + uTex1);
        LogUtil.INFO.log("uTex2:" + uTex2);
        LogUtil.INFO.log("aTexCoord1:" + aTexCoord1);
        LogUtil.INFO.log("aTexCoord2:" + aTexCoord2);

        // Eight floats at 4 bytes each give a 32-byte direct buffer in native order, which
        // glVertexAttribPointer needs for client-side arrays. Rewinding to 0 makes reads start at
        // the first vertex.
        mTex2Coords = ByteBuffer.allocateDirect(TEXTURE_NO_ROTATION_FLIP.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mTex2Coords.put(TEXTURE_NO_ROTATION_FLIP).position(0);

        mIsSetup = true;
    }

    public void setMergeTextureId(int id) {
        mMergeTextureId = id;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                       FloatBuffer textureBuffer) {

        //the program is bound even before setup has completed
        GLES20.glUseProgram(mMyProgramId);

        // The attribute and uniform locations are unknown before setup, so nothing is drawn.
        if(!mIsSetup) {
            return;
        }

        // Rewound because the caller's buffer may already have been read past its start.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord1, 2, GLES20.GL_FLOAT, false,
                0, textureBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoord1);

        // A textureId of -1 skips the bind, so the sampler reads whatever unit 0 already holds.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uTex1, 0);
        }

        mTex2Coords.position(0);
        GLES20.glVertexAttribPointer(aTexCoord2, 2, GLES20.GL_FLOAT, false,
                0, mTex2Coords);
        GLES20.glEnableVertexAttribArray(aTexCoord2);

        if (mMergeTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMergeTextureId);
            GLES20.glUniform1i(uTex2, 3);
        }

        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabled so later draws that reuse these attribute indices do not read the client
        // buffers set here.
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord1);
        GLES20.glDisableVertexAttribArray(aTexCoord2);

        // Unbinds from the currently active unit, which is unit 3 when a merge texture was bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

    }

}
