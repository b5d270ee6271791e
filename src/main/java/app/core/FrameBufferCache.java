package app.core;

import android.opengl.GLES20;

/**
 * A fixed number of offscreen framebuffers, each with an RGBA texture of the current size. The
 * buffers are made on the first prepare after a size is known and made again after a resize.
 * prepare saves the bound framebuffer and viewport, unbind restores them.
 */
public class FrameBufferCache {
    private final int count;
    private int[] framebuffers;
    private int[] textures;
    private int width;
    private int height;
    private final int[] savedFramebuffer = new int[1];
    private final int[] savedViewport = new int[4];

    public FrameBufferCache(int count) {
        this.count = count;
    }

    public void resize(int width, int height) {
        if (width != this.width || height != this.height) {
            release();
            this.width = width;
            this.height = height;
        }
    }

    public void prepare() {
        if (framebuffers == null && width > 0 && height > 0) {
            create();
        }
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
    }

    public void bind(int index, boolean clear) {
        if (framebuffers == null || index < 0 || index >= count) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
        GLES20.glViewport(0, 0, width, height);
        if (clear) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer[0]);
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    /**
     * -1 until the buffers exist.
     */
    public int getTexture(int index) {
        if (textures == null || index < 0 || index >= count) {
            return -1;
        }
        return textures[index];
    }

    public void release() {
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(count, framebuffers, 0);
            GLES20.glDeleteTextures(count, textures, 0);
            framebuffers = null;
            textures = null;
        }
    }

    private void create() {
        framebuffers = new int[count];
        textures = new int[count];
        GLES20.glGenFramebuffers(count, framebuffers, 0);
        GLES20.glGenTextures(count, textures, 0);
        int[] bound = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bound[0]);
    }
}
