/*
 * Builds an offscreen framebuffer with a width×height RGBA color texture, plus a depth texture if
 * withDepth is set, and switches rendering between it and whatever framebuffer and viewport were
 * bound when the helper was created. The constructor reads the current binding and viewport first,
 * then creates the GL objects, then rebinds the saved target. Callers render offscreen through
 * bindTempFbo or attachTempTexture, read the color texture through getTexture, go back with
 * bindScreenFbo, and free the objects with release. Every method issues GLES20 calls, so each one
 * needs a current GL context on the calling thread.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.IntBuffer;

public class FrameBufferHelper {
    /**
     * Holds the framebuffer id that saveScreenState reads from GL_FRAMEBUFFER_BINDING; it is a
     * one-slot buffer because glGetIntegerv writes into a buffer.
     */
    private IntBuffer screenFboBuffer = IntBuffer.allocate(1);
    /**
     * The x, y, width and height of the viewport saved with the screen framebuffer; bindScreenFbo
     * restores it.
     */
    private int[] savedViewport = new int[4];
    private int width = -1;
    private int height = -1;
    /**
     * GL names stay -1 until createFbo assigns them; depthTexture becomes 0 when withDepth is
     * false, because dt is a fresh zero-filled array.
     */
    private int tempFbo = -1;
    private int texture = -1;
    private int depthTexture = -1;
    private boolean withDepth = false;

    public FrameBufferHelper(int width, int height, boolean withDepth) {
        this.width = width;
        this.height = height;
        this.withDepth = withDepth;
        // The order matters: state is saved before createFbo, which leaves framebuffer 0 bound, so
        // the saved id is the caller's original binding, and bindScreenFboAndClear then restores
        // it together with its viewport.
        saveScreenState();
        createFbo();
        bindScreenFboAndClear();
        GlUtil.checkGlError("check create fbo");
    }

    public int getTexture() {
        return this.texture;
    }

    private void createFbo() {
        int[] fs = new int[1];
        int[] ft = new int[1];
        GLES20.glGenFramebuffers(1, fs, 0);
        GLES20.glGenTextures(1, ft, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ft[0]);
        // Null data allocates width×height RGBA storage without uploading any pixels; linear
        // filtering and edge clamping let the result be sampled like an ordinary image.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        int[] dt = new int[1];
        if (this.withDepth) {
            GLES20.glGenTextures(1, dt, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dt[0]);
            // The depth texture has the same size as the color texture, uses unsigned-short texels
            // and nearest filtering, and is only attached as the depth target further down.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, 6402, this.width, this.height, 0, 6402, GLES20.GL_UNSIGNED_SHORT, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // Both attachments are made while the new framebuffer is bound; binding 0 afterwards
        // leaves no offscreen target active once creation ends.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fs[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ft[0], 0);
        if (this.withDepth) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_TEXTURE_2D, dt[0], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.tempFbo = fs[0];
        this.texture = ft[0];
        this.depthTexture = dt[0];
        GlUtil.checkGlError("create FBO");
    }

    /**
     * Call this while the target to return to is bound; each call overwrites the previously saved
     * binding and viewport.
     */
    public void saveScreenState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.screenFboBuffer);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(this.savedViewport));
        GlUtil.checkGlError("save screen fbo");
    }

    public void bindScreenFboAndClear() {
        bindScreenFbo(true);
    }

    /**
     * When clear is true, the restored target's color buffer is cleared.
     */
    public void bindScreenFbo(boolean clear) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.screenFboBuffer.get(0));
        GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
        if (clear) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        }
        GlUtil.checkGlError("switch screenfbo");
    }

    /**
     * Unlike bindScreenFbo, this always clears, so anything already rendered into the current
     * color attachment is lost.
     */
    public void bindTempFbo() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.tempFbo);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GlUtil.checkGlError("switch temp fbo");
    }

    /**
     * The caller's texture replaces the color attachment and stays attached afterwards, so later
     * bindTempFbo calls also render into textureId, while getTexture still returns the texture
     * created here.
     */
    public void attachTempTexture(int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.tempFbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GlUtil.checkGlError("switch temp fbo");
    }

    /**
     * Deletes only the objects this helper created; any texture passed to attachTempTexture is not
     * deleted.
     */
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{this.texture}, 0);
        if (this.withDepth) {
            GLES20.glDeleteTextures(1, new int[]{this.depthTexture}, 0);
        }
        GLES20.glDeleteFramebuffers(1, new int[]{this.tempFbo}, 0);
    }
}
