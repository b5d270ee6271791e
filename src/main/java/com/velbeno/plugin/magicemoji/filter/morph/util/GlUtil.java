/*
 * Static OpenGL ES 2.0 helpers. One logs and clears pending error flags and one uploads a Bitmap
 * as a mipmapped 2D texture. A shared quad buffer covers clip space, and a lookup maps blend
 * constant names to GLES20 values. The GL calls need a current context on the calling thread.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtil {

    public static boolean checkGlError(String op) {
        boolean retval = true;
        int error;
        // glGetError returns one flag per call, so the loop runs until all are cleared, and any
        // flag makes the result false; the messages appear only while LogUtil.DEBUG is true.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            LogUtil.INFO
                    .log("glError " + op + ":" + error + "->" + GLU.gluErrorString(error));
            retval = false;
        }
        return retval;
    }

    public static int loadTexture(Bitmap bitmap) {

        int[] textures = new int[1];

        // Generate textures
        GLES20.glGenTextures(1, textures, 0);

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

        // Set texture parameters
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        // This filter samples mipmap levels, so it relies on `glGenerateMipmap` below; the texture
        // stays bound to GL_TEXTURE_2D on return.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);

        // Set texture data
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // This has to follow `texImage2D`, because mipmaps are built from level 0.
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

        checkGlError("load texture mip map");
        return textures[0];
    }

    /**
     * Four x,y corners in the order (-1,-1), (1,-1), (-1,1), (1,1), which drawn as a triangle
     * strip cover all of clip space.
     */
    private final static float QUAD_VERTICES[] =
            new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,};

    /**
     * The buffer is direct and in native byte order so GL can read it, at 4 bytes per float.
     */
    public final static FloatBuffer QUAD_BUFFER =
            ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer();

    static {
        // Position is rewound after the put so readers start at the first vertex; the buffer is
        // shared, so a reader that moves its position affects every other user.
        QUAD_BUFFER.put(QUAD_VERTICES).position(0);
    }

    public static int parseBlendFactor(String glBlendFactor) {
        // Null or empty text gives GL_ZERO, and an unknown name falls through with 0, the same
        // value.
        if (TextUtils.isEmpty(glBlendFactor))
            return GLES20.GL_ZERO;
        int factor = 0;
        switch (glBlendFactor) {
            case "GL_ZERO":
                factor = GLES20.GL_ZERO;
                break;
            case "GL_ONE":
                factor = GLES20.GL_ONE;
                break;
            case "GL_SRC_COLOR":
                factor = GLES20.GL_SRC_COLOR;
                break;
            case "GL_ONE_MINUS_SRC_COLOR":
                factor = GLES20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case "GL_DST_COLOR":
                factor = GLES20.GL_DST_COLOR;
                break;
            case "GL_ONE_MINUS_DST_COLOR":
                factor = GLES20.GL_ONE_MINUS_DST_COLOR;
                break;
            case "GL_SRC_ALPHA_SATURATE":
                factor = GLES20.GL_SRC_ALPHA_SATURATE;
                break;
            case "GL_SRC_ALPHA":
                factor = GLES20.GL_SRC_ALPHA;
                break;
            case "GL_ONE_MINUS_SRC_ALPHA":
                factor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case "GL_DST_ALPHA":
                factor = GLES20.GL_DST_ALPHA;
                break;
            case "GL_ONE_MINUS_DST_ALPHA":
                factor = GLES20.GL_ONE_MINUS_DST_ALPHA;
                break;
            // GL_FUNC_ADD is also accepted and returns that blend-equation constant.
            case "GL_FUNC_ADD":
                factor = GLES20.GL_FUNC_ADD;
                break;
        }
        return factor;
    }
}
