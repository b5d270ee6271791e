package com.velbeno.plugin.magicemoji.filter;

import android.opengl.GLES20;

/**
 * A fixed number of offscreen color targets of the output size. The framebuffer and viewport
 * bound before drawing are saved and restored around the offscreen passes.
 */
public class GPUImageFrameBufferHelper {

    private final int mCount;
    private int[] mFrameBuffers;
    private int[] mTextures;
    private int mWidth;
    private int mHeight;
    private final int[] mDefaultFrameBuffer = new int[1];
    private final int[] mDefaultViewport = new int[4];

    public GPUImageFrameBufferHelper(int count) {
        mCount = count;
    }

    /**
     * (Re)creates the targets at the given size; needs a current GL context.
     */
    public void setupFrameBuffer(int width, int height) {
        if (mFrameBuffers != null && mWidth == width && mHeight == height) {
            return;
        }
        destroyFrameBuffers();
        mWidth = width;
        mHeight = height;
        mFrameBuffers = new int[mCount];
        mTextures = new int[mCount];
        if (mCount == 0) {
            return;
        }
        GLES20.glGenFramebuffers(mCount, mFrameBuffers, 0);
        GLES20.glGenTextures(mCount, mTextures, 0);
        for (int i = 0; i < mCount; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroyFrameBuffers() {
        if (mFrameBuffers == null) {
            return;
        }
        if (mCount > 0) {
            GLES20.glDeleteTextures(mCount, mTextures, 0);
            GLES20.glDeleteFramebuffers(mCount, mFrameBuffers, 0);
        }
        mFrameBuffers = null;
        mTextures = null;
    }

    /**
     * Remembers the framebuffer and viewport bound now, for restoreDefaultFrameBuffer.
     */
    public void saveDefaultFrameBuffer() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mDefaultFrameBuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mDefaultViewport, 0);
    }

    /**
     * Binds target index at the output size, cleared to transparent when clear is set.
     */
    public void activeFrameBuffer(int index, boolean clear) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[index]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        if (clear) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public void restoreDefaultFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mDefaultFrameBuffer[0]);
        GLES20.glViewport(mDefaultViewport[0], mDefaultViewport[1], mDefaultViewport[2], mDefaultViewport[3]);
    }

    public int getTextureId(int index) {
        return mTextures == null ? -1 : mTextures[index];
    }
}
