/*
 * Plays a video and blends it over the filter's input. The input is drawn first, optionally placed
 * or cropped into an offscreen overlay that is then copied back full screen. Next, the controller
 * renders the current video frame into a blend framebuffer, and the blend renderer draws that
 * buffer's texture with the configured blend mode. onInit builds the renderer and preview geometry
 * from the config; onOutputSizeChanged sizes the video area and viewport and needs onInit to have
 * run first; onDraw uses both. Playback calls reach the controller only when the config lets this
 * filter drive it.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGENativeLibrary;

public class VideoBlendFilter extends GPUImageFilter implements PlaybackControl, Resettable {
    /**
     * Returns null when the config has no video-blend entry for the folder, so callers must handle
     * a missing filter.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int texWidth, int texHeight, String configFilePath, String folder, MagicEmojiConfig config, ResourceLoader resourceLoader) {
            MagicEmojiConfig.VideoBlendConfig blendConfig = config.getConfig(folder, MagicEmojiConfig.VideoBlendConfig.class);
            return blendConfig != null ? new VideoBlendFilter(configFilePath + "/" + folder, blendConfig) : null;
        }
    };
    private BlendController controller;
    private MagicEmojiConfig.VideoBlendConfig config;
    private BlendRenderer2 blendRenderer;
    private FrameBufferHelper blendBuffer;
    private FrameBufferHelper overlayBuffer;
    private int[] viewport;
    private boolean resumed = true;
    private boolean resumedManually = true;
    private FloatBuffer previewVertices;
    private FloatBuffer previewTexCoords;
    private boolean hasOverlay = false;

    public VideoBlendFilter(String configFilePath, MagicEmojiConfig.VideoBlendConfig blendConfig) {
        this.config = blendConfig;
        // The video path becomes configFilePath/folder/name, since the factory has already
        // appended the folder.
        this.controller = new BlendControllerImpl(configFilePath + "/" + blendConfig.name, blendConfig.restoreAlpha);
    }

    public boolean hasAudioTrack() {
        return this.config.hasAudioTrack;
    }

    @Override
    public void onInit() {
        // Guards against running setup twice, which would rebuild the renderer and restart the
        // controller.
        if (!this.isInitialized()) {
            super.onInit();
            CGENativeLibrary.TextureBlendMode mode = CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV;

            // Blend names match the enum case-insensitively through Locale.US upper-casing;
            // valueOf throws on an unknown name, and then the reverse-add default stays.
            if (!TextUtils.isEmpty(this.config.blend)) {
                try {
                    Blendable.BlendMode blendMode = Blendable.BlendMode.valueOf(this.config.blend.toUpperCase(Locale.US));
                    mode = blendMode.toCGEBlendMode();
                } catch (Exception e) {
                    // unknown blend name: keep the default mode
                }
            }

            this.blendRenderer = BlendRendererFactory.create(mode, false);
            this.controller.prepare();
            // 34962 is GL_ARRAY_BUFFER. Unbinding it after the controller's preparation keeps
            // later draws that pass vertex data from Java buffers from reading it out of a buffer
            // object.
            GLES20.glBindBuffer(34962, 0);

            // With manual control the controller is not started here.
            if (!this.config.manuallyControl) {
                this.controller.start();
            }

            // 3042 is GL_BLEND, turned off here.
            GLES20.glDisable(3042);
            // previewPosition is the rectangle's center and previewSize its extent, both as
            // fractions of the output; position (0.5, 0.5) with size (1, 1) gives the full 0..1
            // frame.
            float sx = this.config.previewPosition[0] - this.config.previewSize[0] / 2.0F;
            float sy = this.config.previewPosition[1] - this.config.previewSize[1] / 2.0F;
            float ex = sx + this.config.previewSize[0];
            float ey = sy + this.config.previewSize[1];
            // FIT_CENTER trims each axis by an offset taken from the other axis's share of the
            // larger size. Size (1, 0.5) at the center gives offsetx 0.25 and offsety 0, turning x
            // 0..1 and y 0.25..0.75 into 0.25..0.75 on both axes.
            if (this.config.previewScaleType == MagicEmojiConfig.VideoBlendConfig.ScaleType.FIT_CENTER) {
                float max = Math.max(this.config.previewSize[0], this.config.previewSize[1]);
                float offsetx = 0.5F - this.config.previewSize[1] / max / 2.0F;
                float offsety = 0.5F - this.config.previewSize[0] / max / 2.0F;
                sx += offsetx;
                sy += offsety;
                ex -= offsetx;
                ey -= offsety;
            }

            // Any rectangle other than the full 0..1 frame sends the preview through the overlay
            // buffer; once set, hasOverlay stays true.
            this.hasOverlay = this.hasOverlay || sx != 0.0F || sy != 0.0F || ex != 1.0D || ey != 1.0D;
            // The 32 bytes hold four x,y pairs, mapped from 0..1 to clip space by v*2-1 and
            // written in triangle-strip order.
            this.previewVertices = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.previewVertices).position(0);
            this.previewVertices.put(sx * 2.0F - 1.0F);
            this.previewVertices.put(sy * 2.0F - 1.0F);
            this.previewVertices.put(ex * 2.0F - 1.0F);
            this.previewVertices.put(sy * 2.0F - 1.0F);
            this.previewVertices.put(sx * 2.0F - 1.0F);
            this.previewVertices.put(ey * 2.0F - 1.0F);
            this.previewVertices.put(ex * 2.0F - 1.0F);
            this.previewVertices.put(ey * 2.0F - 1.0F);
            float texStartX = 0.0F;
            float texStartY = 0.0F;
            float texEndX = 1.0F;
            float texEndY = 1.0F;
            switch(this.config.previewScaleType) {
                // CENTER_CROP samples the middle of the texture: size (1, 0.5) gives x 0..1 and y
                // 0.25..0.75.
                case CENTER_CROP:
                    float max = Math.max(this.config.previewSize[0], this.config.previewSize[1]);
                    texStartX = 0.5F - this.config.previewSize[0] / max / 2.0F;
                    texStartY = 0.5F - this.config.previewSize[1] / max / 2.0F;
                    texEndX = 1.0F - texStartX;
                    texEndY = 1.0F - texStartY;
                    break;
                default:
                    break;
            }

            // Cropped texture coordinates also require the overlay pass.
            this.hasOverlay = this.hasOverlay || texStartX != 0.0F || texStartY != 0.0F || texEndX != 1.0D || texEndY != 1.0D;
            this.previewTexCoords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) this.previewTexCoords).position(0);
            this.previewTexCoords.put(texStartX);
            this.previewTexCoords.put(texStartY);
            this.previewTexCoords.put(texEndX);
            this.previewTexCoords.put(texStartY);
            this.previewTexCoords.put(texStartX);
            this.previewTexCoords.put(texEndY);
            this.previewTexCoords.put(texEndX);
            this.previewTexCoords.put(texEndY);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Runs only when the size actually changes; it dereferences blendRenderer, so onInit must
        // come first.
        if (width != this.mOutputWidth || height != this.mOutputHeight) {
            super.onOutputSizeChanged(width, height);
            this.blendRenderer.setOutputSize((float)width, (float)height);
            // videoPosition and videoSize are fractions of the output. A 720x1280 output with size
            // (0.5, 0.25) gives a 360x320 video area, and the blend buffer is recreated at that
            // size.
            this.blendRenderer.setPosition(this.config.videoPosition[0] * (float)width, this.config.videoPosition[1] * (float)height);
            int vw = (int)((float)width * this.config.videoSize[0]);
            int vh = (int)((float)height * this.config.videoSize[1]);
            this.blendRenderer.setVideoSize(vw, vh);
            if (this.blendBuffer != null) {
                this.blendBuffer.release();
            }

            this.blendBuffer = new FrameBufferHelper(vw, vh, false);
            this.blendRenderer.setTexture(this.blendBuffer.getTexture());
            // Uses the area's own ratio until the controller reports video dimensions. With
            // restoreAlpha the ratio is halved, so a 1280x720 video counts as 0.889 instead of
            // 1.778.
            float videoRatio = (float)vw / (float)vh;
            if (this.controller.getVideoWidth() > 0 && this.controller.getVideoHeight() > 0) {
                videoRatio = (float)this.controller.getVideoWidth() / (float)this.controller.getVideoHeight();
                if (this.config.restoreAlpha) {
                    videoRatio = (float)((double)videoRatio * 0.5D);
                }
            }

            switch(this.config.videoScaleType) {
                // For a 360x320 area and ratio 1.778, CENTER_CROP gives a 568x320 viewport at
                // (-104, 0), overflowing the area sideways. FIT_CENTER gives 360x202 at (0, 59).
                case CENTER_CROP:
                    int w = (int)Math.max((float)vw, (float)vh * videoRatio);
                    int h = (int)Math.max((float)vh, (float)vw / videoRatio);
                    this.viewport = new int[]{(vw - w) / 2, (vh - h) / 2, w, h};
                    break;
                case FIT_XY:
                    this.viewport = new int[]{0, 0, vw, vh};
                    break;
                case FIT_CENTER:
                    w = (int)Math.min((float)vw, (float)vh * videoRatio);
                    h = (int)Math.min((float)vh, (float)vw / videoRatio);
                    this.viewport = new int[]{(vw - w) / 2, (vh - h) / 2, w, h};
            }

            // The overlay buffer is full output size and is rebuilt on every size change, but only
            // when onInit found an overlay to be needed.
            if (this.hasOverlay) {
                if (this.overlayBuffer != null) {
                    this.overlayBuffer.release();
                }

                this.overlayBuffer = new FrameBufferHelper(width, height, false);
            }

        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The preview is drawn with its own geometry, either into the overlay framebuffer or, with
        // no overlay, straight into the current target. The passed cube and texture buffers are
        // used only to copy the overlay back full screen after the target is cleared.
        if (this.hasOverlay && this.overlayBuffer != null) {
            this.overlayBuffer.saveScreenState();
            this.overlayBuffer.bindTempFbo();
        }

        super.onDraw(textureId, this.previewVertices, this.previewTexCoords);
        if (this.hasOverlay && this.overlayBuffer != null) {
            this.overlayBuffer.bindScreenFboAndClear();
            super.onDraw(this.overlayBuffer.getTexture(), cubeBuffer, textureBuffer);
        }

        // The video frame is rendered into the blend buffer under the viewport computed for the
        // scale type, and the previous target is restored before blending.
        if (this.blendBuffer != null) {
            this.blendBuffer.saveScreenState();
            this.blendBuffer.bindTempFbo();
            GLES20.glViewport(this.viewport[0], this.viewport[1], this.viewport[2], this.viewport[3]);
            this.controller.render();
            this.blendBuffer.bindScreenFbo(false);

            // Unit 1 receives the overlay result when there is one, otherwise the original input
            // texture, before the blend renderer draws.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hasOverlay && overlayBuffer != null ? overlayBuffer.getTexture() : textureId);

            this.blendRenderer.draw();
        }

        // Unbinds GL_ARRAY_BUFFER again after drawing, for the same reason as in onInit.
        GLES20.glBindBuffer(34962, 0);
    }

    @Override
    public void reset() {
        // Restarts playback through stop then start and sets both playback flags, even when
        // keepRender is set.
        if (!this.config.manuallyControl) {
            this.controller.stop();
            this.controller.start();
        }

        this.resumed = true;
        this.resumedManually = true;
    }

    @Override
    public void pause() {
        // The controller resumes only when both resumed (lifecycle) and resumedManually are true,
        // and each pair of calls sets only its own flag, so a manual pause survives a lifecycle
        // resume. With keepRender, pause, resume, their manual forms and stop do nothing; with
        // manuallyControl, the flags change but the controller is not touched.
        if (!this.config.keepRender) {
            this.resumed = false;
            if (!this.config.manuallyControl) {
                this.controller.pause();
            }

        }
    }

    @Override
    public void resume() {
        if (!this.config.keepRender) {
            this.resumed = true;
            if (this.resumedManually && !this.config.manuallyControl) {
                this.controller.resume();
            }

        }
    }

    @Override
    public void pauseManually() {
        if (!this.config.keepRender) {
            this.resumedManually = false;
            if (!this.config.manuallyControl) {
                this.controller.pause();
            }

        }
    }

    @Override
    public void resumeManually() {
        if (!this.config.keepRender) {
            this.resumedManually = true;
            if (this.resumed && !this.config.manuallyControl) {
                this.controller.resume();
            }

        }
    }

    @Override
    public void stop() {
        if (!this.config.keepRender) {
            this.resumed = false;
            // Clears resumed but sets resumedManually, so a later resume call alone resumes the
            // controller.
            this.resumedManually = true;
            if (!this.config.manuallyControl) {
                this.controller.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the controller and GL objects and nulls the buffers and renderer; a null
        // blendBuffer then makes onDraw skip the blend pass.
        super.onDestroy();
        this.controller.release();
        if (this.blendBuffer != null) {
            this.blendBuffer.release();
            this.blendBuffer = null;
        }

        if (this.blendRenderer != null) {
            this.blendRenderer.release();
            this.blendRenderer = null;
        }

        if (this.overlayBuffer != null) {
            this.overlayBuffer.release();
            this.overlayBuffer = null;
        }
    }

    /**
     * Exposes the controller so callers can drive playback when manuallyControl keeps these
     * playback calls away from it.
     */
    public BlendController getController() {
        return this.controller;
    }
}
