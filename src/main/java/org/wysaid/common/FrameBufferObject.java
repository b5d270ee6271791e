package org.wysaid.common;

import android.opengl.GLES20;

/**
 * A framebuffer that renders into a texture given by the caller. All calls need a current GL
 * context.
 */
public class FrameBufferObject {
    private int framebufferId;

    public FrameBufferObject() {
        int[] buf = new int[1];
        GLES20.glGenFramebuffers(1, buf, 0);
        framebufferId = buf[0];
    }

    /**
     * Makes this framebuffer the render target.
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    /**
     * Attaches the texture as the colour target; the framebuffer stays bound afterwards.
     */
    public void bindTexture(int texID) {
        bind();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texID, 0);
    }

    public int getID() {
        return framebufferId;
    }

    public void release() {
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }
    }
}
