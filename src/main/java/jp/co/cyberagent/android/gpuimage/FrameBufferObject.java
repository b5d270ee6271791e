/*
 * Wraps one GL texture, optionally attached as the color target of a framebuffer, so drawing can
 * go into a texture instead of the screen. The constructor only records size and options.
 * initialize, called with a current GL context, creates the objects. bindFramebuffer redirects
 * drawing and sets the viewport to the texture size, getTextureId exposes the result for sampling,
 * and release deletes what initialize created. In texture-only mode no framebuffer is made and no
 * storage is allocated for the texture.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

/**
 * This can be used to render offscreen to a texture.
 */
public class FrameBufferObject {
    /**
     * One-element arrays because the GLES20 gen and delete calls fill and read int arrays.
     */
    private int[] framebufferId = new int[1];
    private int[] textureId = new int[1];
    private int width;
    private int height;
    /**
     * These flags record what initialize created, so release deletes only those objects.
     */
    private boolean hasFramebuffer;
    private boolean hasTexture;
    private boolean onlyTexture;
    private TextureOptions options;

    /**
     * Instantiates a new Frame buffer object.
     *
     * @param width   the width
     * @param height  the height
     * @param options the options
     */
    public FrameBufferObject(int width, int height, TextureOptions options, boolean onlyTexture) {
        this.options = options;
        this.width = width;
        this.height = height;
        this.onlyTexture = onlyTexture;
        // The id stays 0 until initialize, so getTextureId returns 0 before then.
        this.textureId[0] = 0;
    }

    public FrameBufferObject(int width, int height, TextureOptions options) {
        this(width, height, options, false);
    }

    /**
     * Initialize.
     */
    public void initialize() {
        VPOpenGlUtils.pushViewport();
        if (onlyTexture) {
            createTexture();
            // Id 0 is the default framebuffer, so bindFramebuffer on a texture-only object targets
            // the default framebuffer.
            this.framebufferId[0] = 0;
        } else {
            createFramebuffer();
        }
        VPOpenGlUtils.popViewport();
    }

    /**
     * Enables the framebuffer to render.
     * 绘制
     */
    public void bindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);
        // Sizing the viewport to this object makes output fill the texture; callers must restore
        // their own viewport afterwards.
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Gets texture id.
     *
     * @return the texture id
     */
    public int getTextureId() {
        return textureId[0];
    }

    /**
     * Release.
     */
    public void release() {
        // Deletes only objects that were created and have non-zero ids.
        if (hasFramebuffer) {
            if (framebufferId[0] != 0) {
                GLES20.glDeleteFramebuffers(1, framebufferId, 0);
            }
        }
        if (hasTexture) {
            if (textureId[0] != 0) {
                GLES20.glDeleteTextures(1, textureId, 0);
            }
        }
    }

    private void createTexture() {
        // Unit 1 is active while the texture is generated and bound, so the binding lands on that
        // unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        // Filtering and wrap modes come from the TextureOptions passed in.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                options.minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                options.magFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, options.wrapS);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, options.wrapT);

        hasTexture = true;
    }

    private void createFramebuffer() {
        GLES20.glGenFramebuffers(1, framebufferId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);

        createTexture();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        // Storage of width by height is allocated with null data, so contents are undefined until
        // something draws into it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, options.internalFormat, width, height, 0,
                options.format, options.type, null);
        // The texture becomes color attachment 0, the target of drawing while this framebuffer is
        // bound.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId[0], 0);
        // Unbinding means later drawing is not redirected here until bindFramebuffer is called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        hasFramebuffer = true;
        hasTexture = true;
    }
}
