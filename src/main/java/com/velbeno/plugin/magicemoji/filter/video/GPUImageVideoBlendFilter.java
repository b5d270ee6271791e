/*
 * Draws the input frame, optionally squeezed into a preview rectangle, and then blends a video
 * clip over it. Setup runs in a fixed order: the constructor builds the player wrapper, onInit
 * picks the blend mode, starts playback and builds the preview quad, and onOutputSizeChanged sizes
 * the video FBO and its viewport, so onInit must come first. Each onDraw renders the preview,
 * draws the current video frame into the video FBO and lets the blend sprite mix it onto the
 * screen while the loop count allows. Pause, resume and stop calls share two flags, so playback
 * restarts only when both allow it.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.CoutableLoopFilter;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.RotatableFilter;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.TextureInfo;
import app.core.ViewportTransform;
import org.wysaid.nativePort.CGENativeLibrary;

public class GPUImageVideoBlendFilter extends GPUImageFilter implements CoutableLoopFilter, InterruptableFilter, ResetableFilter, RotatableFilter {

    /**
     * Builds the filter from the config entry stored under name and returns null when there is no
     * such entry; the video file is looked up at rootPath/name/config.name.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, final int width, final int height, final String rootPath, final String name, final MagicEmojiConfig filterConfig, SourceLoader sourceLoader) {
            final MagicEmojiConfig.VideoBlendConfig config = filterConfig.getConfig(name, MagicEmojiConfig.VideoBlendConfig.class);
            if (config != null) {
                return new GPUImageVideoBlendFilter(rootPath + "/" + name, config);
            }
            return null;
        }
    };

    private FrameBufferHelper mPreviewFBO;
    /**
     * Set once the preview quad or its texture window differs from the full frame and never
     * cleared afterwards; it decides whether onOutputSizeChanged allocates mPreviewFBO.
     */
    private boolean mNeedUsePreviewFBO = false;
    private FloatBuffer mPreviewVertexBuffer;
    private FloatBuffer mPreviewTextureBuffer;

    /**
     * mResume follows pause, resume and stop, while mResumeManually follows the manual pair; the
     * player is resumed only when the other flag is also true.
     */
    private boolean mResume = true;
    private boolean mResumeManually = true;

    /**
     * Last playback position seen by onDraw; a later smaller value marks a wrap back to the start
     * of the clip.
     */
    private long mLastVideoTime = 0;

    /**
     * Loops still to play when loopCount is positive; onDraw counts it down, and at zero the video
     * is no longer drawn.
     */
    private int mLeftLoopCount = Integer.MAX_VALUE;

    private FrameBufferHelper mVideoFBO;
    private ViewportTransform mVideoSprite;

    private IVideoRender mVideoRender;

    private MagicEmojiConfig.VideoBlendConfig mConfig;

    /**
     * Under CENTER_CROP this can start at a negative offset and be larger than the FBO, so the
     * video overflows and is clipped.
     */
    private int[] mVideoViewport; //x, y, w, h

    /**
     * Only builds the player wrapper; GL resources wait for onInit.
     */
    public GPUImageVideoBlendFilter(String path, MagicEmojiConfig.VideoBlendConfig config) {
        mConfig = config;
        mVideoRender = new MediaPlayerVideoRender(path + "/" + mConfig.name, mConfig.restoreAlpha);
        mLeftLoopCount = mConfig.loopCount;
    }

    /**
     * Reports the config flag only; the video itself is not inspected.
     */
    public boolean hasAudioTrack() {
        return mConfig.hasAudioTrack;
    }

    @Override
    public void onInit() {
        // Repeated calls are ignored, so the player and buffers are created once.
        if (isInitialized()) {
            return;
        }

        super.onInit();

        // ADDREV is the default; a config name matching a Blendable.BlendMode, compared
        // case-insensitively, replaces it, and an unknown name keeps the default because the
        // exception is swallowed.
        CGENativeLibrary.TextureBlendMode blendMode = CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV;

        if (!TextUtils.isEmpty(mConfig.blend)) {
            try {
                blendMode = Blendable.BlendMode.valueOf(mConfig.blend.toUpperCase(Locale.US)).toCGEBlendMode();
            } catch (Exception e) {
            }
        }

        mVideoSprite = ViewportTransform.createBlend(blendMode, false);

        // Creates the player's GL textures and prepares it, so this must run on the GL thread.
        mVideoRender.init();

        // GPUImageFilter feeds vertices from client-side FloatBuffers, which GL reads only while
        // no array buffer is bound, so any binding left by init is cleared.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // With manual control, playback waits for an outside call.
        if (mConfig.manuallyControl == false) {
            mVideoRender.start();
        }

        GLES20.glDisable(GLES20.GL_BLEND);

        //x, y, w, h
        float x = mConfig.previewPosition[0] - mConfig.previewSize[0] / 2;
        // previewPosition is the rectangle's center and previewSize its extent, both as fractions
        // of the output; position 0.5,0.5 with size 1,1 gives 0,0 to 1,1.
        float y = mConfig.previewPosition[1] - mConfig.previewSize[1] / 2;
        float w = mConfig.previewSize[0];
        float h = mConfig.previewSize[1];

        float l, t, r, b; //left, top, right, bottom.
        l = x;
        t = y;
        r = x + w;
        b = y + h;

        // FIT_CENTER shrinks the quad: the pad from h comes off left and right, and the pad from w
        // comes off top and bottom. For w 1 and h 0.5, maxLen is 1, padH is 0.25 and padW is 0, so
        // l and r become 0.25 and 0.75.
        if (mConfig.previewScaleType == MagicEmojiConfig.VideoBlendConfig.ScaleType.FIT_CENTER) {
            float maxLen = Math.max(w, h);
            float padW = (0.5f - w / maxLen / 2);
            float padH = (0.5f - h / maxLen / 2);

            l += padH;
            t += padW;
            r -= padH;
            b -= padW;
        }

        if (!mNeedUsePreviewFBO) {
            // Any rectangle other than exactly 0,0,1,1 routes the preview through an offscreen
            // buffer.
            mNeedUsePreviewFBO = l != 0.0f || t != 0.0f || r != 1.0 || b != 1.0f;
        }

        // Corners go in triangle-strip order (l,t), (r,t), (l,b), (r,b), mapped from 0..1 to clip
        // space by v*2-1, so 0.25 becomes -0.5.
        mPreviewVertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer(); //4 * 2 floats
        mPreviewVertexBuffer.position(0);
        mPreviewVertexBuffer.put(l * 2 - 1);
        mPreviewVertexBuffer.put(t * 2 - 1);
        mPreviewVertexBuffer.put(r * 2 - 1);
        mPreviewVertexBuffer.put(t * 2 - 1);
        mPreviewVertexBuffer.put(l * 2 - 1);
        mPreviewVertexBuffer.put(b * 2 - 1);
        mPreviewVertexBuffer.put(r * 2 - 1);
        mPreviewVertexBuffer.put(b * 2 - 1);

        //left, top, right, bottom.
        l = 0.0f;
        // The texture window starts as the whole input, and only CENTER_CROP narrows it.
        t = 0.0f;
        r = 1.0f;
        b = 1.0f;

        // CENTER_CROP crops the sampled input rather than the quad: for w 1 and h 0.5, padW is 0
        // and padH is 0.25, so only the band from 0.25 to 0.75 of the texture height is used.
        switch (mConfig.previewScaleType) {
            case CENTER_CROP:
                float maxLen = Math.max(w, h);
                float padW = (0.5f - w / maxLen / 2);
                float padH = (0.5f - h / maxLen / 2);

                l += padW;
                t += padH;
                r -= padW;
                b -= padH;
        }

        if (!mNeedUsePreviewFBO) {
            mNeedUsePreviewFBO = l != 0.0f || t != 0.0f || r != 1.0 || b != 1.0f;
        }

        // Texture coordinates follow the vertex buffer's corner order and stay in 0..1 without
        // remapping.
        mPreviewTextureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer(); //4 * 2 floats
        mPreviewTextureBuffer.position(0);
        mPreviewTextureBuffer.put(l);
        mPreviewTextureBuffer.put(t);
        mPreviewTextureBuffer.put(r);
        mPreviewTextureBuffer.put(t);
        mPreviewTextureBuffer.put(l);
        mPreviewTextureBuffer.put(b);
        mPreviewTextureBuffer.put(r);
        mPreviewTextureBuffer.put(b);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // An unchanged size keeps the existing FBOs; they are rebuilt only when the size really
        // changes.
        if (width == mOutputWidth && height == mOutputHeight) {
            return;
        }

        super.onOutputSizeChanged(width, height);

        // mVideoSprite comes from onInit, so this method must run after it.
        mVideoSprite.setCanvasSize((float) width, (float) height);
        // videoPosition and videoSize are fractions of the output; with a 1280x720 output and
        // videoSize 0.5,0.5, the video FBO is 640x360.
        mVideoSprite.setPosition(width * mConfig.videoPosition[0], height * mConfig.videoPosition[1]);

        int fboW = (int) (width * mConfig.videoSize[0]);
        int fboH = (int) (height * mConfig.videoSize[1]);

        // The texture id is filled in once the new FBO exists.
        mVideoSprite.setTexture(new TextureInfo(0, fboW, fboH, false));

        if (mVideoFBO != null) {
            mVideoFBO.release();
        }

        mVideoFBO = new FrameBufferHelper(fboW, fboH, false);
        mVideoSprite.getTexture().textureId = mVideoFBO.getTexture();

        // The FBO's own aspect is the fallback while the video size is still zero, and
        // restoreAlpha halves the video's aspect.
        float ratio = fboW / (float) (fboH);

        if (mVideoRender.getVideoWidth() > 0 && mVideoRender.getVideoHeight() > 0) {
            ratio = mVideoRender.getVideoWidth() / (float) mVideoRender.getVideoHeight();
            if (mConfig.restoreAlpha) {
                ratio *= 0.5f;
            }
        }

        // For a 400x300 FBO and a ratio of 16/9, CENTER_CROP gives w1 533 and h1 300, so x is -66
        // and the video overflows the sides. FIT_CENTER gives 400x225 with y 37, letterboxing it,
        // and FIT_XY stretches the video to 0,0,400,300.
        switch (mConfig.videoScaleType) {
            case CENTER_CROP:
                final int w1 = (int) Math.max(fboW, fboH * ratio);
                final int h1 = (int) Math.max(fboH, fboW / ratio);

                mVideoViewport = new int[]{(fboW - w1) / 2, (fboH - h1) / 2, w1, h1};
                break;
            case FIT_CENTER:
                final int w2 = (int) Math.min(fboW, fboH * ratio);
                final int h2 = (int) Math.min(fboH, fboW / ratio);

                mVideoViewport = new int[]{(fboW - w2) / 2, (fboH - h2) / 2, w2, h2}; //x, y, w, h
                break;
            case FIT_XY:
                mVideoViewport = new int[]{0, 0, fboW, fboH};
                break;
        }

        // The preview FBO matches the full output and exists only when the preview rectangle needs
        // it.
        if (mNeedUsePreviewFBO) {
            if (mPreviewFBO != null) {
                mPreviewFBO.release();
            }

            mPreviewFBO = new FrameBufferHelper(width, height, false);
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // With a preview FBO, the shaped preview is drawn offscreen first and then copied to the
        // screen with the caller's full-frame buffers; without one, it goes straight to the
        // current target.
        if (mNeedUsePreviewFBO && mPreviewFBO != null) {
            mPreviewFBO.saveScreenState();
            mPreviewFBO.bindTempFbo();
        }

        super.onDraw(textureId, mPreviewVertexBuffer, mPreviewTextureBuffer);

        if (mNeedUsePreviewFBO && mPreviewFBO != null) {
            mPreviewFBO.bindScreenFboAndClear();
            super.onDraw(mPreviewFBO.getTexture(), cubeBuffer, textureBuffer);
        }

        if (mVideoFBO != null) {
            // A position below the previous one means the clip wrapped, which takes one from the
            // count while it is positive.
            long curTime = mVideoRender.getCurrentTime();

            if (curTime < mLastVideoTime && mLeftLoopCount > 0) { //一个loop已经结束了
                --mLeftLoopCount;
            }

            mLastVideoTime = curTime;

            // A non-positive loopCount draws the video without limit; otherwise drawing stops at
            // zero, so loopCount 2 stops after the second wrap.
            if (mConfig.loopCount <= 0 || mLeftLoopCount != 0) {
                mVideoFBO.saveScreenState();
                mVideoFBO.bindTempFbo();

                // The viewport from onOutputSizeChanged places the video inside the FBO, cropped
                // or letterboxed.
                GLES20.glViewport(mVideoViewport[0], mVideoViewport[1], mVideoViewport[2], mVideoViewport[3]);
                mVideoRender.draw();

                mVideoFBO.bindScreenFbo(false);

                // Before the blend sprite renders the video FBO texture, unit 1 gets the picture
                // already drawn: the preview FBO texture when one is in use, otherwise the input
                // texture.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                        mNeedUsePreviewFBO && mPreviewFBO != null ? mPreviewFBO.getTexture() : textureId
                );

                mVideoSprite.render();
            }
        }

        // Leaves no array buffer bound for the next client-side draw.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void reset() {
        // Rewinds and replays unless playback is manual, and clears both pause flags.
        if (mConfig.manuallyControl == false) {
            mVideoRender.stop();
            mVideoRender.start();
        }
        mResume = true;
        mResumeManually = true;
    }

    @Override
    public void pause() {
        // keepRender turns pause, resume, their manual forms and stop into no-ops.
        if (mConfig.keepRender == false) {
            mResume = false;
            if (mConfig.manuallyControl == false) {
                mVideoRender.pause();
            }
        }
    }

    @Override
    public void resume() {
        if (mConfig.keepRender == false) {
            mResume = true;
            // Playback resumes only if no manual pause is pending.
            if (mResumeManually && mConfig.manuallyControl == false) {
                mVideoRender.resume();
            }
        }
    }

    @Override
    public void pauseManually() {
        if (mConfig.keepRender == false) {
            mResumeManually = false;
            if (mConfig.manuallyControl == false) {
                mVideoRender.pause();
            }
        }
    }

    @Override
    public void resumeManually() {
        if (mConfig.keepRender == false) {
            mResumeManually = true;
            // Only resumes if the ordinary pause has been lifted too.
            if (mResume && mConfig.manuallyControl == false) {
                mVideoRender.resume();
            }
        }
    }

    @Override
    public void stop() {
        if (mConfig.keepRender == false) {
            // mResume stays false, so a later resume is still needed even though the manual flag
            // is reset; the render's stop also seeks to the start.
            mResume = false;
            mResumeManually = true;
            if (mConfig.manuallyControl == false) {
                mVideoRender.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and GL objects, so it must run on the GL thread; nulling the fields
        // lets a repeated call skip them.
        super.onDestroy();
        mVideoRender.destroy();
        if (mVideoFBO != null) {
            mVideoFBO.release();
            mVideoFBO = null;
        }
        if (mVideoSprite != null) {
            mVideoSprite.release();
            mVideoSprite = null;
        }
        if (mPreviewFBO != null) {
            mPreviewFBO.release();
            mPreviewFBO = null;
        }
    }

    /**
     * Gives callers direct access to the player, for example to start it when manuallyControl
     * keeps onInit from doing so.
     */
    public IVideoRender getVideoRender() {
        return mVideoRender;
    }

    @Override
    public boolean isLoopFinished() {
        // A loopCount below 1 always reports finished; otherwise finished means the countdown has
        // reached zero.
        return mConfig.loopCount < 1 || (mConfig.loopCount > 0 && mLeftLoopCount == 0);
    }

    @Override
    public void addLoop() {
        // Grants another loopCount plays; from zero with loopCount 2, the video draws for two more
        // wraps.
        mLeftLoopCount += mConfig.loopCount;
    }

    @Override
    public void setFilterRotation(int rotation) {
        // Only 180 degrees turns the video, by PI radians; every other value resets it to 0.
        mVideoSprite.setRotation(rotation == 180 ? (float) Math.PI : 0.0f);
    }
}
