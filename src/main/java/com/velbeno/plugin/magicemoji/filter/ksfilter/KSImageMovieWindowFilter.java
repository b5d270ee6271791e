package com.velbeno.plugin.magicemoji.filter.ksfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.filter.morph.ImitationFilter;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.VideoDecoder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Imitation ("movie window") effect: draws the camera frame and, in a window over it, the clip
 * that the user imitates. The window is given in the config as x, y, w, h in [0, 1] of the output,
 * from the top left. The clip plays once, or in a loop when the config says so; a tap or
 * replayWhenStopped starts a finished clip again.
 */
public class KSImageMovieWindowFilter extends GPUImageFilter implements ImitationFilter {

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String baseSourcePath, String group,
                                     MagicEmojiConfig config, SourceLoader sourceLoader) {
            MagicEmojiConfig.ImitateConfig imitateConfig = config.mImitateConfig;
            if (imitateConfig == null) {
                return null;
            }
            KSImageMovieWindowFilter filter = new KSImageMovieWindowFilter(imitateConfig);
            File video = new File(baseSourcePath + "/" + group + "/" + imitateConfig.mFileName);
            if (video.exists()) {
                VideoDecoder decoder = new VideoDecoder.DefaultDecoder();
                decoder.open(video);
                filter.setVideoDecoder(decoder);
            }
            return filter;
        }
    };

    private static final float[] TEXTURE_COORDINATES = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private final MagicEmojiConfig.ImitateConfig mConfig;
    private VideoDecoder mVideoDecoder;
    private Bitmap mFrame;
    private int mFrameTexture = OpenGlUtils.NO_TEXTURE;
    private long mStartTime = -1;
    private long mLastFrameTime = -1;
    private boolean mStopped;
    private final FloatBuffer mWindowCube = allocate(8);
    private final FloatBuffer mWindowTexture = allocate(8);

    public KSImageMovieWindowFilter(MagicEmojiConfig.ImitateConfig config) {
        mConfig = config;
        mWindowTexture.put(TEXTURE_COORDINATES).position(0);
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public synchronized void setVideoDecoder(VideoDecoder videoDecoder) {
        mVideoDecoder = videoDecoder;
        mStartTime = -1;
        mLastFrameTime = -1;
        mStopped = false;
        if (mFrame != null) {
            mFrame.recycle();
            mFrame = null;
        }
    }

    @Override
    public synchronized VideoDecoder getVideoDecoder() {
        return mVideoDecoder;
    }

    /**
     * The line for the current language, else the first one given; null without lines.
     */
    @Override
    public String getLines() {
        Map<String, String> lines = mConfig.mLocaleLines;
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        Locale locale = Locale.getDefault();
        String line = lines.get(locale.getLanguage() + "_" + locale.getCountry());
        if (line == null) {
            line = lines.get(locale.getLanguage());
        }
        return line != null ? line : lines.values().iterator().next();
    }

    @Override
    public synchronized void replayWhenStopped() {
        if (mStopped) {
            mStopped = false;
            mStartTime = -1;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            replayWhenStopped();
            return true;
        }
        return false;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        float left = mConfig.mPositionX * 2 - 1;
        float top = 1 - mConfig.mPotisionY * 2;
        float right = left + mConfig.mWidth * 2;
        float bottom = top - mConfig.mHeight * 2;
        mWindowCube.put(new float[]{left, bottom, right, bottom, left, top, right, top}).position(0);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        if (updateFrame()) {
            super.onDraw(mFrameTexture, mWindowCube, mWindowTexture);
        }
    }

    /**
     * Decodes the frame for the time played so far into the window texture. Returns false while
     * there is no clip to show.
     */
    private synchronized boolean updateFrame() {
        VideoDecoder decoder = mVideoDecoder;
        if (decoder == null || decoder.getWidth() <= 0 || decoder.getHeight() <= 0) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (mStartTime < 0) {
            mStartTime = now;
        }
        long position = now - mStartTime;
        long duration = decoder.getDuration();
        if (duration > 0 && position >= duration) {
            if (mConfig.mIsLoop) {
                mStartTime = now;
                position = 0;
            } else {
                mStopped = true;
                position = duration;
            }
        }
        if (mFrame == null) {
            mFrame = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (!mStopped && (mLastFrameTime < 0 || now - mLastFrameTime >= decoder.getDelay())) {
            mLastFrameTime = now;
            decoder.seekByTime(position * 1000);
            if (decoder.nextBitmap(mFrame)) {
                mFrameTexture = OpenGlUtils.loadTexture(mFrame, mFrameTexture, false);
            }
        }
        return mFrameTexture != OpenGlUtils.NO_TEXTURE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFrameTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{mFrameTexture}, 0);
            mFrameTexture = OpenGlUtils.NO_TEXTURE;
        }
        synchronized (this) {
            if (mFrame != null) {
                mFrame.recycle();
                mFrame = null;
            }
        }
    }
}
