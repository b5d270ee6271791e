/*
 * Owns an offscreen render target: a GL texture, which can be attached as the colour buffer of a
 * new framebuffer object. Construction only records size and options; initialize creates the GL
 * objects on a thread with a current GL context, and bind then makes the framebuffer the draw
 * target with a matching viewport. The ownership flags record what initialize created, so destroy
 * deletes only those objects.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class OutputFramebuffer {
    //是否包含自己的帧存或缓存存储
    private boolean ownsFramebuffer;
    /**
     * ownsFramebuffer and ownsTexture are set only when initialize creates the objects; before
     * that, destroy deletes nothing.
     */
    private boolean ownsTexture;
    //帧缓存id
    private int[] framebuffer;
    private int[] texture;
    private TextureOptions textureOptions;
    private int width;
    private int height;
    /**
     * When true, only a texture is created and the framebuffer id stays 0, so bind targets the
     * default framebuffer.
     */
    private boolean textureOnly;

    public OutputFramebuffer(int width, int height, TextureOptions textureOptions, boolean textureOnly) {
        this.framebuffer = new int[1];
        this.texture = new int[1];
        this.textureOptions = textureOptions;
        this.width = width;
        this.height = height;
        this.textureOnly = textureOnly;
        texture[0] = 0;
    }

    public OutputFramebuffer(int width, int height, TextureOptions textureOptions) {
        this(width, height, textureOptions, false);
    }


    public void initialize() {
        // Creation changes the framebuffer binding, so it is bracketed by
        // VPOpenGlUtils.pushFramebuffer and popFramebuffer.
        VPOpenGlUtils.pushFramebuffer();
        if (this.textureOnly) {
            createTexture();
            this.framebuffer[0] = 0;
        } else {
            //通过OpenGl新建一个帧缓冲
            createFramebuffer();
        }
        VPOpenGlUtils.popFramebuffer();
    }

    /**
     * The viewport is set to this target's size for drawing into it and is not restored here.
     */
    public void bind() {
        //绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer[0]);
        GLES20.glViewport(0, 0, this.width, this.height);
    }

    public int getTextureId() {
        return this.texture[0];
    }

    public void destroy() {
        if (this.ownsFramebuffer && this.framebuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, this.framebuffer, 0);
        }
        if (this.ownsTexture && this.texture[0] != 0) {
            GLES20.glDeleteTextures(1, this.texture, 0);
        }
    }

    /**
     * Creates the texture on texture unit 1 and sets its filtering and wrapping from
     * textureOptions. No storage is allocated here, so a texture-only target has none until
     * something uploads into it.
     */
    private void createTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // 创建纹理id
        GLES20.glGenTextures(1, this.texture, 0);
        // 绑定纹理id
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture[0]);
        //设置对应参数
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, this.textureOptions.minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, this.textureOptions.magFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, this.textureOptions.wrapS);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, this.textureOptions.wrapT);
        this.ownsTexture = true;
    }

    /**
     * Binds a new framebuffer, creates the texture, allocates width x height storage with null
     * data (contents undefined) and attaches the texture as colour attachment 0 at mip level 0.
     */
    private void createFramebuffer() {
        //第一个参数为帧缓存的数量
        GLES20.glGenFramebuffers(1, this.framebuffer, 0);
        //绑定新建的帧缓冲id
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer[0]);
        //新建一个纹理
        createTexture();
        // 绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture[0]);
        //分配纹理存储
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, this.textureOptions.internalFormat, this.width, this.height, 0, this.textureOptions.format, this.textureOptions.type, null);
        //将纹理附加到帧缓冲
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.texture[0], 0);
        this.ownsFramebuffer = true;
        this.ownsTexture = true;
    }
}
