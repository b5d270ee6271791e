/*
 * Draws a hair-clip effect as two layers: an optional shader pre-pass over the camera frame, then
 * a mask from the renderer composited on top. onInit reads the shader files and the `totalPass`
 * and `enableBlend` settings from the JSON config. It builds the pre-pass program and two
 * framebuffers, and stores the mask shaders as overrides for the parent before calling
 * super.onInit. onOutputSizeChanged gives those framebuffers two half-size textures. onDraw
 * ping-pongs between them and returns to the caller's framebuffer for the last pass. saveState and
 * restoreState share one saved framebuffer and viewport, so each save must be matched by a restore
 * before the next save.
 */
package app.core;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import org.wysaid.common.FrameBufferObject;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.opengl.GLES20;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.FileInputStream;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class HairClipFilter extends BodyClipFilter {
    /**
     * Ignores width, height, assetFolder and resourceLoader. It passes assetRoot and the hair-clip
     * section of the config with mode 1, so fragmentShader returns the mask-only shader unless the
     * config names one.
     */
    public static final FilterFactory factory = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String assetRoot,
                                     String assetFolder, MagicEmojiConfig config,
                                     ResourceLoader resourceLoader) {
            return new HairClipFilter(context, config.mHairClipConfig, assetRoot, 1);
        }
    };

    protected HairClipFilter(Context context, JsonElement config, String assetFolder) {
        super(context, config, assetFolder);
    }

    protected HairClipFilter(Context context, JsonElement config, String assetFolder, int mode) {
        super(context, config, assetFolder, mode);
    }

    /**
     * Pre-pass program; stays null when `vsh` or `fsh` is absent, unreadable or fails to compile,
     * and onDraw then draws only the mask.
     */
    protected ShaderProgram program2;
    protected int imageStepLocation;
    protected int passNumLocation;
    /**
     * Number of pre-pass draws; 1 draws straight into the current target, and larger values add
     * half-size intermediate passes.
     */
    protected int totalPass;
    /**
     * Two half-resolution textures attached to passFilters; rebuilt whenever the output size
     * changes.
     */
    protected int[] frameTextures;
    protected int halfWidth, halfHeight;

    protected boolean enableBlend = true;

    /**
     * Single slot, so a second saveState before restoreState overwrites the first snapshot.
     */
    private int[] savedFramebuffer2 = new int[1];
    private int[] savedViewport = new int[4];

    protected void saveState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer2, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
    }


    protected void restoreState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer2[0]);

        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    /**
     * Filled in onInit from the config's `vshDrawMask` and `fshDrawMask`, before super.onInit
     * runs; null means the parent's or built-in shader is used.
     */
    protected String vertexShaderOverride = null;
    protected String fragmentShaderOverride = null;

    protected FrameBufferObject[] passFilters;

    @Override
    public void onInit() {
        saveState();

        final String[] fileNames = new String[]{
                "vsh", "fsh", "vshDrawMask", "fshDrawMask"
        };

        final String[] srcStrings = new String[fileNames.length];
        // assetRoot and spriteAssetFolder are inherited fields; each config value is a file name
        // relative to this folder.
        final String assetPrefix = assetRoot + "/" + spriteAssetFolder + "/";
        JsonObject jsonObject = pendingConfig.getAsJsonObject();
        // The slot index matters: 0 and 1 feed the pre-pass program, and 2 and 3 become the mask
        // shader overrides.
        for (int i = 0; i != fileNames.length; ++i) {
            final JsonElement value = jsonObject.get(fileNames[i]);

            if (value != null) {
                final String fileAssetName = assetPrefix + value.getAsString();
                // Names ending in "ex" are decrypted with the effect-package key and get no platform
                // prefix. Read failures leave the slot null, so the entry counts as absent.
                if (fileAssetName.endsWith("ex")) {
                    try {
                        byte[] bytes = IoUtils2.readAllBytes(new FileInputStream(fileAssetName));
                        srcStrings[i] = EncryptionUtils.aesDecrypt(bytes, EncryptionUtils.DEFAULT_RES_KEY);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    String src = FileUtil.readText(fileAssetName);
                    if (src != null) {
                        // Prepends a guarded define of CGE_PLATFORM_ANDROID. Plain mask shaders
                        // receive it again below, and the #ifndef guard makes the repeat harmless.
                        srcStrings[i] = "\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n" + src;
                    }
                }
            }
        }

        String vertFile = srcStrings[0];
        String fragFile = srcStrings[1];

        if (srcStrings[2] != null) {
            vertexShaderOverride = "\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n" + srcStrings[2];
        }

        if (srcStrings[3] != null) {
            fragmentShaderOverride = "\n#ifndef CGE_PLATFORM_ANDROID\n\n#define CGE_PLATFORM_ANDROID\n\n#endif\n" + srcStrings[3];
        }

        // Both stages are required; with either missing, no pre-pass program or framebuffers are
        // created.
        if (vertFile == null || fragFile == null) {
            program2 = null;
        } else {
            program2 = new ShaderProgram();
            // Attribute 0 is bound before linking because onDraw feeds positions through attribute
            // index 0.
            program2.bindAttribLocation("vPosition", 0);
            if (!program2.init(vertFile, fragFile)) {
                program2.release();
                program2 = null;
            } else {
                program2.bind();
                imageStepLocation = program2.getUniformLocation("imageStep");
                passNumLocation = program2.getUniformLocation("passNum");
                // Framebuffers exist only with a working program; onOutputSizeChanged checks for
                // null before attaching textures.
                passFilters = new FrameBufferObject[2];
                passFilters[0] = new FrameBufferObject();
                passFilters[1] = new FrameBufferObject();
            }
        }

        // Default of one pass; for example `"totalPass": 3` gives passNum values 0, 1 and 2 in
        // onDraw.
        JsonElement temp = jsonObject.get("totalPass");
        if (temp != null) {
            totalPass = temp.getAsInt();
        } else {
            totalPass = 1;
        }

        temp = jsonObject.get("enableBlend");
        if (temp != null) {
            enableBlend = temp.getAsBoolean();
        } else {
            enableBlend = true;
        }

        // Restored before super.onInit so the parent starts from the caller's framebuffer and
        // viewport.
        restoreState();

        super.onInit();
    }

    @Override
    protected String vertexShader() {
        if (vertexShaderOverride != null) {
            return vertexShaderOverride;
        }

        return super.vertexShader();
    }

    @Override
    protected String fragmentShader() {
        if (fragmentShaderOverride != null) {
            return fragmentShaderOverride;
        }

        // Mode 0 keeps the parent's fragment shader; any other mode uses the mask-only shader
        // below.
        if (mode == 0) {
            return super.fragmentShader();
        } else { // Just draw mask.
            // Inverts the mask's red and alpha channels and writes the frame colour premultiplied
            // by the inverted alpha. This matches the ONE, ONE_MINUS_SRC_ALPHA blend in onDraw.
            // For example, a mask alpha of 0.25 gives an output alpha of 0.75 and rgb scaled by
            // 0.75.
            return "precision mediump float;\n" +
                    " varying vec2 texCoord;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform sampler2D maskTexture;\n" +
                    " uniform vec4 maskColor;\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     vec3 color = texture2D(inputImageTexture, texCoord).rgb;\n" +
                    "     vec2 mask = 1.0 - texture2D(maskTexture, texCoord).ra;\n" +
                    "     \n" +
                    "     gl_FragColor = vec4(color * mask.y, mask.y);\n" +
                    " }";
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The frameTextures null check forces the first allocation even when the size already
        // matches.
        if (mOutputWidth != width || mOutputHeight != height || frameTextures == null) {
            mOutputWidth = width;
            mOutputHeight = height;
            if (program2 != null) {
                program2.bind();
                // imageStep is one texel of the full output size, for example 1/720 for a width of
                // 720.
                GLES20.glUniform2f(imageStepLocation, 1.0f / width, 1.0f / height);
            }

            if (frameTextures != null) {
                GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            }

            saveState();

            // Integer halving: a width of 721 gives 360.
            halfWidth = width / 2;
            halfHeight = height / 2;

            frameTextures = new int[2];
            frameTextures[0] = TextureUtil2.createTexture(halfWidth, halfHeight);
            frameTextures[1] = TextureUtil2.createTexture(halfWidth, halfHeight);

            if (passFilters != null) {
                passFilters[0].bindTexture(frameTextures[0]);
                passFilters[1].bindTexture(frameTextures[1]);
            }

            restoreState();
        }
    }

    @Override
    public void onDraw(int texture, final FloatBuffer vertexBuffer, final FloatBuffer textureCoord) {
        // Skips the whole frame until init has run and a renderer is attached.
        if (!mIsInitialized || renderer == null) {
            return;
        }

        saveState();
        // renderCNNMask may change framebuffer or viewport, so it is bracketed by save and
        // restore. A result of 0 means no mask and skips the mask draw below.
        int mask = renderer.renderCNNMask(texture, mOutputWidth, mOutputHeight, rotationAngle);
        restoreState();

        if (program2 != null) {
            program2.bind();
            GLES20.glUniform1f(passNumLocation, 0.0f);

            // Uses the parent's vertex buffer object field, not the vertexBuffer parameter; four
            // 2-float vertices are drawn as a triangle fan.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);

            GLES20.glEnableVertexAttribArray(0);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);

            // One pass draws into the caller's framebuffer at its viewport with passNum 0.
            if (totalPass == 1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
            } else {
                // Intermediate passes render at half size; pass 0 reads the input texture and
                // writes frameTextures[0].
                GLES20.glViewport(0, 0, halfWidth, halfHeight);

                int readIndex = 0, writeIndex;

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                passFilters[readIndex].bind();

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);

                // Ping-pong between the two half-size framebuffers for the intermediate passes.
                for (int i = 1; i < totalPass - 1; ++i) {
                    // Trace for totalPass 3: i=1 reads texture 0 and writes texture 1, then
                    // readIndex becomes 1. With totalPass 2 the loop is skipped and the last pass
                    // reads texture 0.
                    writeIndex = 1 - readIndex;
                    passFilters[writeIndex].bind();

                    // Texture unit 0 is still active from the first pass, so this replaces the
                    // input texture on that unit.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[readIndex]);
                    GLES20.glUniform1f(passNumLocation, i);

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);

                    readIndex = writeIndex;
                }

                // Restores the caller's framebuffer and full viewport so the last pass writes at
                // full size.
                restoreState();

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[readIndex]);
                GLES20.glUniform1f(passNumLocation, totalPass - 1);
                // Final pass outputs to original framebuffer
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
            }
        }

        // Draw processed mask on mask shader.
        if (mask != 0) {
            // Premultiplied-alpha blending, matching the mask shader's output, lets the mask
            // composite over the pre-pass result.
            if (enableBlend) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            }
            drawMask(texture, mask, vertexBuffer, textureCoord);
        }

        // Unbinds the buffer and disables blending for whatever draws next, even when blending was
        // never turned on.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }


    @Override
    public void onDestroy() {
        // Fields are nulled after release so a repeated onDestroy skips them.
        super.onDestroy();
        if (passFilters != null) {
            passFilters[0].release();
            passFilters[1].release();
            passFilters = null;
        }

        if (frameTextures != null) {
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            frameTextures = null;
        }

        if (program2 != null) {
            program2.release();
            program2 = null;
        }
    }
}
