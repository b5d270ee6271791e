/*
 * Holds the sampler settings and storage format that OutputFramebuffer uses when it creates
 * textures; createDefault gives linear filtering, clamp-to-edge wrapping and RGBA unsigned-byte
 * storage.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class TextureOptions {
    int minFilter;
    int magFilter;
    int wrapS;
    int wrapT;


    int internalFormat;
    int format;
    int type;


    public static TextureOptions createDefault() {
        TextureOptions options = new TextureOptions();

        options.minFilter = GLES20.GL_LINEAR;
        options.magFilter = GLES20.GL_LINEAR;
        options.wrapS = GLES20.GL_CLAMP_TO_EDGE;
        options.wrapT = GLES20.GL_CLAMP_TO_EDGE;

        options.internalFormat = GLES20.GL_RGBA;
        options.format = GLES20.GL_RGBA;
        options.type = GLES20.GL_UNSIGNED_BYTE;

        return options;
    }
}
