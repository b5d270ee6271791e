package app.core;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Plain colour sprites: a one-pixel texture of the colour, drawn at the given size.
 */
public class ColorTextures {
    private ColorTextures() {
    }

    /**
     * color is ARGB; the texture is stored with premultiplied alpha. Needs a current GL context.
     */
    public static ViewportTransform create(int color, int width, int height, boolean externalOES) {
        float a = ((color >>> 24) & 0xff) / 255.0f;
        ByteBuffer pixel = ByteBuffer.allocateDirect(4);
        pixel.put((byte) Math.round(((color >> 16) & 0xff) * a));
        pixel.put((byte) Math.round(((color >> 8) & 0xff) * a));
        pixel.put((byte) Math.round((color & 0xff) * a));
        pixel.put((byte) ((color >>> 24) & 0xff));
        pixel.position(0);
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixel);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The texture is one pixel; its info carries the drawn size, width x height.
        return ViewportTransform.create(new TextureInfo(ids[0], width, height, true), externalOES);
    }
}
