/*
 * Composites the current camera frame with up to three earlier frames kept in a ring of textures.
 * Each draw renders the input at half size into one ring slot. A decrypted shader program then
 * combines the current slot with the slots delayStep, 2*delayStep and 3*delayStep frames back, and
 * upload flags tell the shader which of those exist yet. The ring length comes from the config's
 * total frame count, and low-rate mode cuts it to a quarter in onInit, so setLowRate must precede
 * init. Size changes discard every stored frame, and the ring fills again from there.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import app.core.FaceDataReceiver;
import app.core.FilterFactory;
import app.core.IoUtils2;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

public class DelayFilter extends GPUImageFilter implements FaceDataReceiver {
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            // Shader sources are read from two asset files and decrypted; the ring length is the
            // config's mTotalFrameCount.
            return DelayFilter.create(context, width, height, magicEmojiConfig.getConfig(filterName, MagicEmojiConfig.DelayConfig.class));
        }
    };
    /**
     * Ring slot the next frame is written to; it advances by one per draw and wraps at frameCount.
     */
    private int currentIndex = 0;
    private boolean enabled = false;

    private String fragmentShader;
    private int frameCount = 0;
    private FrameBufferHelper offscreen = null;
    private int height = -1;
    private String vertexShader;
    private int width = -1;
    /**
     * Distance in frames between the composited layers, frameCount / 4; it is 0 when frameCount is
     * below 4, and all four layers then sample the current slot.
     */
    private int delayStep = 0;
    private boolean lowRate = false;
    private int positionLocation = -1;
    private int program = -1;
    private int rotation;
    /**
     * One texture name per ring slot; -1 marks a slot not yet created, or one cleared after a
     * resize.
     */
    private int[] textures = null;
    private int tex0Location = -1;
    private int tex1Location = -1;
    /**
     * Each upload flag is set to 1 when the matching delayed texture exists and 0 when its slot is
     * still empty.
     */
    private int tex1UploadLocation = -1;
    private int tex2Location = -1;
    private int tex2UploadLocation = -1;
    private int tex3Location = -1;
    private int tex3UploadLocation = -1;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setCameraRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setFaces(FaceDetectResult[] results) {
    }

    /**
     * Returns null when either asset cannot be read; the exception is only printed.
     */
    public static DelayFilter create(Context context, int width, int height, MagicEmojiConfig.DelayConfig delayConfig) {
        DelayFilter delayFilter = null;
        try {
            delayFilter = new DelayFilter(EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("delay_vs.glsl.ex"))), EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("delay_fs.glsl.ex"))), width, height, delayConfig.mTotalFrameCount);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return delayFilter;
    }

    public DelayFilter(String vertexShader, String fragmentShader, int width, int height, int frameCount) {
        // A non-positive count would make the modulo arithmetic in onDraw divide by zero, so it is
        // rejected here.
        if (frameCount <= 0) {
            throw new InvalidParameterException("wrong frame count");
        }
        this.frameCount = frameCount;
        this.delayStep = this.frameCount / 4;
        this.textures = new int[this.frameCount];
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.width = width;
        this.height = height;

        for (int i = 0; i < this.frameCount; i++) {
            this.textures[i] = -1;
        }
    }

    public void setLowRate(boolean lowRate) {
        this.lowRate = lowRate;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Frames are stored at half the width and height, for example 360x640 for a 720x1280
        // input.
        this.offscreen = new FrameBufferHelper(this.width / 2, this.height / 2, false);
        this.program = MyGLESUtil.loadProgram(this.vertexShader, this.fragmentShader);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "position");
        this.tex0Location = GLES20.glGetUniformLocation(this.program, "tex0");
        this.tex1Location = GLES20.glGetUniformLocation(this.program, "tex1");
        this.tex2Location = GLES20.glGetUniformLocation(this.program, "tex2");
        this.tex3Location = GLES20.glGetUniformLocation(this.program, "tex3");
        this.tex1UploadLocation = GLES20.glGetUniformLocation(this.program, "uTex1Upload");
        this.tex2UploadLocation = GLES20.glGetUniformLocation(this.program, "uTex2Upload");
        this.tex3UploadLocation = GLES20.glGetUniformLocation(this.program, "uTex3Upload");
        GlUtil.checkGlError("on init delay");
        // Example: 20 frames in low-rate mode become 5, with delayStep 1. Math.max keeps at least
        // one slot, and the ring is reallocated below, replacing the one sized in the constructor.
        if (this.lowRate) {
            this.frameCount = Math.max(1, this.frameCount / 4);
        }
        this.delayStep = this.frameCount / 4;
        this.textures = new int[this.frameCount];

        for (int i = 0; i < this.frameCount; i++) {
            this.textures[i] = -1;
        }

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        LogUtil.INFO.log("size change:" + width + "x" + height);
        if (this.offscreen != null) {
            this.offscreen.release();
        }
        // Drops every stored frame, since its size no longer matches; slots are refilled lazily in
        // onDraw.
        GLES20.glDeleteTextures(this.textures.length, this.textures, 0);

        for (int i = 0; i < this.textures.length; i++) {
            this.textures[i] = -1;
        }

        this.width = width;
        this.height = height;
        this.offscreen = new FrameBufferHelper(this.width / 2, this.height / 2, false);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Render the current frame into the ring buffer slot at currentIndex.
        this.offscreen.saveScreenState();
        // Slots are created the first time the ring reaches them, so the first frameCount draws
        // each allocate one texture.
        if (this.textures[this.currentIndex] == -1) {
            this.textures[this.currentIndex] = MyGLESUtil.createEmptyTexture(this.width / 2, this.height / 2);
        }
        this.offscreen.attachTempTexture(this.textures[this.currentIndex]);
        // The base filter pass renders the input texture into the slot attached to the offscreen
        // framebuffer.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // Returns to the screen framebuffer saved above and clears it before compositing.
        this.offscreen.bindScreenFboAndClear();
        // Adding frameCount before the modulo keeps the index non-negative, because 3 * delayStep
        // is below frameCount. Example: frameCount 20, delayStep 5 and currentIndex 2 give slots
        // 17, 12 and 7.
        int tex1Index = (this.currentIndex - this.delayStep + this.frameCount) % this.frameCount;
        int tex2Index = (this.currentIndex - (this.delayStep * 2) + this.frameCount) % this.frameCount;
        int tex3Index = (this.currentIndex - (this.delayStep * 3) + this.frameCount) % this.frameCount;
        GLES20.glUseProgram(this.program);

        //  Tex 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[this.currentIndex]);
        GLES20.glUniform1i(this.tex0Location, 0);
        // A -1 slot has not been drawn since start or the last resize, so the shader is told to
        // skip that layer.
        if (this.textures[tex1Index] == -1) {
            GLES20.glUniform1i(this.tex1UploadLocation, 0);
        } else {

            //  Tex 1, offset = delayStep.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[tex1Index]);
            GLES20.glUniform1i(this.tex1Location, 1);
            GLES20.glUniform1i(this.tex1UploadLocation, 1);
        }
        if (this.textures[tex2Index] == -1) {
            GLES20.glUniform1i(this.tex2UploadLocation, 0);
        } else {

            // Tex 2, offset = delayStep * 2.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[tex2Index]);
            GLES20.glUniform1i(this.tex2Location, 2);
            GLES20.glUniform1i(this.tex2UploadLocation, 1);
        }
        if (this.textures[tex3Index] == -1) {
            GLES20.glUniform1i(this.tex3UploadLocation, 0);
        } else {

            // Tex 3, offset = delayStep * 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[tex3Index]);
            GLES20.glUniform1i(this.tex3Location, 3);
            GLES20.glUniform1i(this.tex3UploadLocation, 1);
        }

        // Only the position attribute is fed to the composite program; textureBuffer is used by
        // the base pass alone.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Advances after compositing, so the next frame overwrites the oldest slot.
        this.currentIndex++;
        this.currentIndex %= this.frameCount;
        GlUtil.checkGlError("on draw");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
        // offscreen is dereferenced without a check, so destroy assumes onInit ran.
        this.offscreen.release();
    }

    @Override
    public void setTextureSize(int width, int height) {
    }
}
