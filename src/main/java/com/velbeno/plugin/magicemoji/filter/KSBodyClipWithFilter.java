/*
 * Renders a body-region clip effect on GL: it draws a background pass over the input frame, then
 * blends the input back over it using a mask texture from the parent's model step. onInit reads
 * shader paths from the JSON config, builds an optional multi-pass background program, and can
 * replace the mask-drawing shaders. onOutputSizeChanged must run before a multi-pass draw, because
 * it allocates the two half-size cache textures that the ping-pong passes use. saveOutputStatus
 * and restoreOutputStatus share one framebuffer and viewport slot, so every GL step that retargets
 * rendering puts the caller's target back afterwards.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.nio.FloatBuffer;

import app.core.ShaderProgram;

import com.velbeno.plugin.magicemoji.filter.morph.util.FileUtils;

import java.io.File;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;

public class KSBodyClipWithFilter extends KSBodyFilter {
    /**
     * Factory for the hair variant; it reads mHairClipConfig and passes clip type 1 to the parent.
     */
    public static final FilterCreator CREATOR_HAIR_CLIP = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return new KSBodyClipWithFilter(context, magicEmojiConfig.mHairClipConfig, dirPath, 1);
        }
    };

    /**
     * Factory for the sky variant; same as the hair one but with mSkyClipConfig and clip type 2.
     */
    public static final FilterCreator CREATOR_SKY_CLIP = new FilterCreator() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int width, int height, String dirPath, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            return new KSBodyClipWithFilter(context, magicEmojiConfig.mSkyClipConfig, dirPath, 2);
        }
    };
    protected ShaderProgram mBGProgram;
    /**
     * Two cache targets at half the output size; intermediate passes alternate between them.
     */
    protected FrameBufferObject[] mCacheFrameBuffers;
    protected int mCacheHeight;
    protected int[] mCacheTextures;
    protected int mCacheWidth;
    private TextureDrawer mDrawer;
    protected boolean mEnableBlend = true;
    protected String mFragmentShaderString = null;
    /**
     * Single slot for the caller's framebuffer binding, written by saveOutputStatus and read by
     * restoreOutputStatus, so a later save overwrites an earlier one.
     */
    private int[] mOutputFBO = new int[1];
    /**
     * Caller's viewport as x, y, width, height, stored and used in the same way as mOutputFBO.
     */
    private int[] mOutputViewport = new int[4];
    protected int mPassNumLoc;
    protected int mStepLoc;
    protected int mTotalPass;
    protected String mVertexShaderString = null;

    protected KSBodyClipWithFilter(Context context, JsonElement jsonElement, String dirPath) {
        super(context, jsonElement, dirPath);
    }

    protected KSBodyClipWithFilter(Context context, JsonElement jsonElement, String dirPath, int clipType) {
        super(context, jsonElement, dirPath, clipType);
    }

    protected void saveOutputStatus() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.mOutputFBO, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.mOutputViewport, 0);
    }

    protected void restoreOutputStatus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mOutputFBO[0]);
        GLES20.glViewport(this.mOutputViewport[0], this.mOutputViewport[1], this.mOutputViewport[2], this.mOutputViewport[3]);
    }

    @Override
    public void onInit() {
        saveOutputStatus();
        // Index order matters: 0 and 1 feed the background program, and 2 and 3 replace the mask
        // shaders.
        String[] shaderKeys = {"vsh", "fsh", "vshDrawMask", "fshDrawMask"};
        String[] shaderSources = new String[4];
        String assetDir = this.resourceDir + "/" + spriteAssetDir + "/";
        JsonObject asJsonObject = this.config.getAsJsonObject();
        // A missing key, an unreadable file or a failed decrypt leaves that slot null, which later
        // falls back to the default shader or disables the background program.
        for (int i = 0; i != 4; i++) {
            JsonElement jsonElement = asJsonObject.get(shaderKeys[i]);
            if (jsonElement != null) {
                String path = assetDir + jsonElement.getAsString();
                // files ending in "ex" are encrypted shader sources
                if (path.endsWith("ex")) {
                    try {
                        shaderSources[i] = EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(path)), EncryptionUtils.DEFAULT_RES_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String source = FileUtils.readFileToString(new File(path));
                    if (source != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n");
                        sb.append(source);
                        shaderSources[i] = sb.toString();
                    }
                }
            }
        }
        String vertexShader = shaderSources[0];
        String fragmentShader = shaderSources[1];
        if (shaderSources[2] != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n");
            sb2.append(shaderSources[2]);
            this.mVertexShaderString = sb2.toString();
        }
        if (shaderSources[3] != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n");
            sb3.append(shaderSources[3]);
            this.mFragmentShaderString = sb3.toString();
        }
        // The background program needs both the vertex and the fragment source; without it, onDraw
        // copies the input through mDrawer instead.
        if (vertexShader == null || fragmentShader == null) {
            this.mBGProgram = null;
        } else {
            this.mBGProgram = new ShaderProgram();
            // Attribute 0 must match the index that onDraw enables and points at the vertex
            // buffer.
            this.mBGProgram.bindAttribLocation("vPosition", 0);
            if (!this.mBGProgram.init(vertexShader, fragmentShader)) {
                this.mBGProgram.release();
                this.mBGProgram = null;
            } else {
                this.mBGProgram.bind();
                this.mStepLoc = this.mBGProgram.getUniformLocation("imageStep");
                this.mPassNumLoc = this.mBGProgram.getUniformLocation("passNum");
                // Framebuffers are created only when the program links; onOutputSizeChanged
                // attaches textures to them later.
                this.mCacheFrameBuffers = new FrameBufferObject[2];
                this.mCacheFrameBuffers[0] = new FrameBufferObject();
                this.mCacheFrameBuffers[1] = new FrameBufferObject();
            }
        }
        JsonElement totalPassElement = asJsonObject.get("totalPass");
        if (totalPassElement != null) {
            // Number of background passes; with no key there is one pass, drawn straight to the
            // output.
            this.mTotalPass = totalPassElement.getAsInt();
        } else {
            this.mTotalPass = 1;
        }
        JsonElement enableBlendElement = asJsonObject.get("enableBlend");
        if (enableBlendElement != null) {
            // When on, onDraw turns on premultiplied-alpha blending before it draws the masked
            // foreground over the background.
            this.mEnableBlend = enableBlendElement.getAsBoolean();
        } else {
            this.mEnableBlend = true;
        }
        this.mDrawer = TextureDrawer.create();
        restoreOutputStatus();
        // This runs after the mask shader strings are set, so any call to getVertexShader or getFragmentShader from
        // here on sees them.
        super.onInit();
    }

    @Override
    protected String getVertexShader() {
        String str = this.mVertexShaderString;
        return str != null ? str : super.getVertexShader();
    }

    @Override
    protected String getFragmentShader() {
        String str = this.mFragmentShaderString;
        if (str != null) {
            return str;
        }
        if (this.filterType == 0) {
            return super.getFragmentShader();
        }
        // Built-in mask shader: it takes one minus the mask's alpha as coverage and outputs the
        // colour multiplied by that coverage, with the coverage as alpha, which matches the GL_ONE
        // / GL_ONE_MINUS_SRC_ALPHA blend in onDraw.
        return "precision mediump float;\n varying vec2 texCoord;\n uniform sampler2D inputImageTexture;\n uniform sampler2D maskTexture;\n uniform vec4 maskColor;\n \n void main()\n {\n     vec3 color = texture2D(inputImageTexture, texCoord).rgb;\n     vec2 mask = 1.0 - texture2D(maskTexture, texCoord).ra;\n     \n     gl_FragColor = vec4(color * mask.y, mask.y);\n }";
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // A null mCacheTextures forces allocation on the first call even when the size looks
        // unchanged.
        if (this.mOutputWidth != width || this.mOutputHeight != height || this.mCacheTextures == null) {
            this.mOutputWidth = width;
            this.mOutputHeight = height;
            if (this.mBGProgram != null) {
                this.mBGProgram.bind();
                // The step is one texel of the full output, not of the half-size cache; for
                // example, a width of 720 gives 1/720.
                GLES20.glUniform2f(this.mStepLoc, 1.0f / ((float) width), 1.0f / ((float) height));
            }
            if (this.mCacheTextures != null) {
                GLES20.glDeleteTextures(this.mCacheTextures.length, this.mCacheTextures, 0);
            }
            saveOutputStatus();
            // multi-pass cache runs at half resolution
            this.mCacheWidth = width / 2;
            this.mCacheHeight = height / 2;
            this.mCacheTextures = new int[2];
            this.mCacheTextures[0] = Common.genBlankTextureID(this.mCacheWidth, this.mCacheHeight);
            this.mCacheTextures[1] = Common.genBlankTextureID(this.mCacheWidth, this.mCacheHeight);
            // The framebuffers exist only when the background program was built, but the textures
            // are allocated in either case.
            if (this.mCacheFrameBuffers != null) {
                this.mCacheFrameBuffers[0].bindTexture(this.mCacheTextures[0]);
                this.mCacheFrameBuffers[1].bindTexture(this.mCacheTextures[1]);
            }
            restoreOutputStatus();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer floatBuffer, FloatBuffer floatBuffer2) {
        if (this.mIsInitialized && this.renderObj != null) {
            saveOutputStatus();
            // Returns the mask texture from the parent's model step, with 0 meaning no mask; the
            // save/restore around it returns rendering to the caller's framebuffer before the
            // background is drawn.
            int maskTexture = runPostModel(textureId);
            restoreOutputStatus();
            if (this.mBGProgram != null) {
                this.mBGProgram.bind();
                GLES20.glUniform1f(this.mPassNumLoc, 0.0f);
                // Four 2-float vertices from the parent's buffer, drawn as a fan to cover the full
                // quad.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
                GLES20.glEnableVertexAttribArray(0);
                GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
                if (this.mTotalPass == 1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                } else {
                    // Multi-pass path: pass 0 renders the input into cache 0 at half resolution.
                    GLES20.glViewport(0, 0, this.mCacheWidth, this.mCacheHeight);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    this.mCacheFrameBuffers[0].bind();
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                    // ping-pong between the two cache buffers for the intermediate passes
                    int pass = 1;
                    int current = 0;
                    // For totalPass 3: pass 0 writes to cache 0, then this loop runs once with
                    // passNum 1 from cache 0 into cache 1, and the final draw reads cache 1 with
                    // passNum 2; for totalPass 2 the loop is skipped and the final draw reads
                    // cache 0.
                    while (pass < this.mTotalPass - 1) {
                        FrameBufferObject[] frameBuffers = this.mCacheFrameBuffers;
                        int next = 1 - current;
                        frameBuffers[next].bind();
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mCacheTextures[current]);
                        GLES20.glUniform1f(this.mPassNumLoc, (float) pass);
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                        pass++;
                        current = next;
                    }
                    // Puts back the framebuffer and viewport saved before runPostModel, so the
                    // last pass fills the caller's full-size target.
                    restoreOutputStatus();
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mCacheTextures[current]);
                    GLES20.glUniform1f(this.mPassNumLoc, (float) (this.mTotalPass - 1));
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                }
            } else {
                // With no background program, the input is copied unchanged as the background
                // layer.
                this.mDrawer.drawTexture(textureId);
            }
            if (maskTexture != 0) {
                if (this.mEnableBlend) {
                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                }
                // Drawn after the background so the masked foreground blends over it.
                drawWithMask(textureId, maskTexture, floatBuffer, floatBuffer2);
            }
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            // Blend is turned off unconditionally, so later drawing never inherits it, whether or
            // not it was enabled here.
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void onDestroy() {
        // The parent's resources go first; after that, each owned GL object is released and
        // nulled, so a second call skips the objects that are already gone.
        super.onDestroy();
        if (this.mCacheFrameBuffers != null) {
            this.mCacheFrameBuffers[0].release();
            this.mCacheFrameBuffers[1].release();
            this.mCacheFrameBuffers = null;
        }
        if (this.mCacheTextures != null) {
            GLES20.glDeleteTextures(this.mCacheTextures.length, this.mCacheTextures, 0);
            this.mCacheTextures = null;
        }
        if (this.mBGProgram != null) {
            this.mBGProgram.release();
            this.mBGProgram = null;
        }
        if (this.mDrawer != null) {
            this.mDrawer.release();
            this.mDrawer = null;
        }
    }
}
