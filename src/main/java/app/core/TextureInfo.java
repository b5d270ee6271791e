package app.core;

import android.opengl.GLES20;

/**
 * A GL texture and its size. An owned texture is deleted by release; the three-argument
 * constructor takes ownership.
 */
public class TextureInfo {
    public int textureId;
    public int width;
    public int height;
    private final boolean owned;

    public TextureInfo(int textureId, int width, int height) {
        this(textureId, width, height, true);
    }

    public TextureInfo(int textureId, int width, int height, boolean owned) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.owned = owned;
    }

    /**
     * Needs the GL context that made the texture. Does nothing for a texture owned elsewhere.
     */
    public void release() {
        if (owned && textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = 0;
    }
}
