/*
 * Plays a video file through MediaPlayer into an external OES texture and draws either the latest
 * frame or a still cover image. The constructor opens the file and grabs its first frame as the
 * cover. init, on the GL thread, builds the drawers and textures, hooks the player to a
 * SurfaceTexture and prepares it. onFrameAvailable flags new frames, and draw, back on the GL
 * thread, latches them with updateTexImage. If opening or preparing fails, the player is null and
 * every playback call does nothing, leaving only the cover.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

import org.wysaid.common.TextureDrawer;

public class MediaPlayerVideoRender implements SurfaceTexture.OnFrameAvailableListener, IVideoRender {
    private static final String TAG = "MediaPlayerVideoRender";

    private MediaPlayer mVideoPlayer;
    private SurfaceTexture mSurface;
    private boolean mRestoreAlpha = false;
    private TextureDrawer mCoverDrawer;
    private Bitmap mCoverBitmap;
    private TextureDrawer mFrameDrawer;

    private int mFrameTexID;
    private int mCoverTexID;

    private boolean mHasFrameData = false;
    private boolean mUpdateSurface = false;

    /**
     * Looping is on, so playback wraps to the start by itself; a failure to open leaves
     * mVideoPlayer null.
     */
    public MediaPlayerVideoRender(String source, boolean restoreAlpha) {
        mRestoreAlpha = restoreAlpha;

        try {
            mVideoPlayer = new MediaPlayer();
            mVideoPlayer.setDataSource(source);
            mVideoPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (mVideoPlayer != null) {
                mVideoPlayer.release();
            }
            mVideoPlayer = null;
        }

        // The frame at time 0 becomes a cover shown until real frames arrive; the retriever is
        // released whether or not this succeeds.
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(source);
            mCoverBitmap = metadataRetriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
            mCoverBitmap = null;
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init() {
        // restoreAlpha swaps in RestoreVideoAlphaDrawer variants for both the video and cover
        // textures.
        if (mRestoreAlpha) {
            mFrameDrawer = RestoreVideoAlphaDrawer.createOES();
            mCoverDrawer = RestoreVideoAlphaDrawer.create();
        } else {
            mFrameDrawer = TextureDrawer.createOES();
            mCoverDrawer = TextureDrawer.create();
        }

        if (mFrameDrawer != null) {
            // Both drawers flip vertically with a y scale of -1.
            mFrameDrawer.setFlipScale(1.0f, -1.0f);
        }

        if (mCoverDrawer != null) {
            mCoverDrawer.setFlipScale(1.0f, -1.0f);
        }

        if (mCoverBitmap != null) {
            mCoverTexID = jp.co.cyberagent.android.gpuimage.OpenGlUtils.loadTexture(mCoverBitmap, jp.co.cyberagent.android.gpuimage.OpenGlUtils.NO_TEXTURE);
        }

        // The SurfaceTexture wraps a fresh OES texture, and this object is notified when a frame
        // is posted to it.
        mFrameTexID = org.wysaid.common.Common.genExternalOESTextureID();
        mSurface = new SurfaceTexture(mFrameTexID);
        mSurface.setOnFrameAvailableListener(this);

        if (mVideoPlayer != null) {
            Surface surface = new Surface(mSurface);
            mVideoPlayer.setSurface(surface);
            surface.release();
        }

        try {
            if (mVideoPlayer != null) {
                // prepare blocks until the file is ready, after which the video size is readable;
                // on failure the player is released and nulled.
                mVideoPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

        mUpdateSurface = false;
    }

    @Override
    public synchronized void start() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
    }

    @Override
    public synchronized void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        // Pauses, then waits for a seek to 0, so the next start plays from the beginning.
        seekTo(0);
    }

    @Override
    public synchronized void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void resume() {
        // Resuming is just start, which continues from the paused position.
        start();
    }

    @Override
    public synchronized void seekTo(int time) {
        if (mVideoPlayer != null) {
            // Blocks the caller until MediaPlayer reports the seek complete through the latch; the
            // listener is removed afterwards so later seeks don't count it down.
            final CountDownLatch latch = new CountDownLatch(1);
            mVideoPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    latch.countDown();
                }
            });
            mVideoPlayer.seekTo(time);
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mVideoPlayer.setOnSeekCompleteListener(null);
        }
    }

    @Override
    public void destroy() {
        // Deletes GL textures, so this must run on the GL thread.
        if (mFrameDrawer != null) {
            mFrameDrawer.release();
            mFrameDrawer = null;
        }
        if (mCoverDrawer != null) {
            mCoverDrawer.release();
            mCoverDrawer = null;
        }
        // GL ignores texture name 0, so this has no effect when no cover was loaded.
        GLES20.glDeleteTextures(1, new int[] {mCoverTexID}, 0);
        mCoverTexID = 0;
        if (mSurface != null) {
            mSurface.release();
        }
        GLES20.glDeleteTextures(1, new int[] {mFrameTexID}, 0);
        mFrameTexID = 0;
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    @Override
    public void draw() {

        // updateTexImage must run on the GL thread, so the frame callback only sets a flag and the
        // latch happens here, under the same lock the callback uses.
        if (mUpdateSurface) {
            //获取external texture的最新数据
            synchronized (this) {
                mUpdateSurface = false;
                mSurface.updateTexImage();
            }
        }

        // mHasFrameData is never cleared, so the cover stops being drawn after the first frame;
        // only a positive cover id counts as loaded.
        if (mHasFrameData && mFrameDrawer != null) {
            mFrameDrawer.drawTexture(mFrameTexID);
        } else if (mCoverDrawer != null && mCoverTexID > 0) {
            mCoverDrawer.drawTexture(mCoverTexID);
        }

    }

    @Override
    public long getCurrentTime() {
        // Returns -1 when the player is absent or not playing.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            return mVideoPlayer.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public long getDuration() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // 0 means the size is not known yet, and the filter then falls back to its FBO aspect.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Sets the flag under the lock draw uses; mHasFrameData stays true for good.
        synchronized (this) {
            mUpdateSurface = true;
        }
        mHasFrameData = true;
    }
}
