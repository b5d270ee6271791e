/*
 * Shows a live video stream by centering a SurfaceRenderView inside this FrameLayout and driving a
 * LivePlayer that draws into its surface. Playback needs both a URL from setDataSource() and a
 * surface sink from the render callback. prepare() runs when either one arrives and returns early
 * until both exist, so whichever comes last opens the stream. prepare() then replaces any old
 * player, creates one for playerType, attaches PlayerEventHandler and binds the surface. The
 * public controls and the player events both write playState, and prepare() and resume() read it
 * to carry a pause across to a new player.
 */
package com.kwai.sogame.subbus.liveanswer.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.sogame.subbus.liveanswer.player.LivePlayer;
import com.kwai.sogame.subbus.liveanswer.player.impl.AlternateLivePlayer;
import com.kwai.sogame.subbus.liveanswer.player.impl.DefaultLivePlayer;
import com.kwai.sogame.subbus.liveanswer.player.listener.LivePlayerListener;

import java.util.Map;

public class LiveAnswerVideoView extends FrameLayout {
    protected RenderView renderView;
    protected SurfaceSink surfaceSink;

    /**
     * Null until prepare() gets past its checks, and null again after release().
     */
    protected LivePlayer playerRef;
    // 0 selects the default player, 1 the alternate one
    protected int playerType = 0;

    private String videoUrl;
    private Map<String, String> videoHeaders;

    int videoWidth;
    int videoHeight;
    int visibleWidth;
    int visibleHeight;

    private int renderWidth;
    private int renderHeight;
    private int scaleMode;
    private int defaultScaleMode = 1;
    /**
     * Set to 0 at start and after release(true), 2 once prepared, resumed or re-sourced, 3 by
     * pause(), 4 by stop(), 5 on completion and -1 on error.
     */
    int playState = 0;

    LiveAnswerListener videoListener;

    RenderCallback renderCallback = new ViewCallback(this);
    private LivePlayerListener playerListener = new PlayerEventHandler(this);

    public LiveAnswerVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LiveAnswerVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveAnswerVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setupRenderView(context);
    }

    /**
     * Runs from every constructor. Size and aspect are pushed only when positive, and the
     * WRAP_CONTENT params with center gravity let the render view's own measured size set the
     * picture box.
     */
    private void setupRenderView(Context context) {
        renderView = new SurfaceRenderView(context);
        renderView.setScaleMode(defaultScaleMode);
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
        if (renderWidth > 0 && renderHeight > 0) {
            renderView.setVideoAspect(renderWidth, renderHeight);
        }
        View renderContentView = renderView.asView();
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                 LayoutParams.WRAP_CONTENT,
                                                                 Gravity.CENTER);
        renderContentView.setLayoutParams(layoutParams);
        addView(renderContentView);
        renderView.setRenderCallback(renderCallback);
        renderView.setVideoRotation(scaleMode);
    }

    public void setDataSource(String videoUrl) {
        this.videoUrl = videoUrl;
        prepare();
        requestLayout();
        invalidate();
    }

    public void setVideoListener(LiveAnswerListener videoListener) {
        this.videoListener = videoListener;
    }

    public void pause() {
        if (this.playerRef != null) {
            this.playerRef.pause();
        }

        this.playState = 3;
    }

    public void resume() {
        if (this.playState == 3 || this.playState == 4) {
            if (this.playerRef != null) {
                this.playerRef.start();
            }
            // Playing again, so a player that prepare() makes later is not paused.
            this.playState = 2;
        }
    }

    /**
     * Pauses instead of releasing, so the player and its stream are kept and resume() can restart
     * them from state 4.
     */
    public void stop() {
        if (this.playerRef != null) {
            this.playerRef.pause();
        }

        this.playState = 4;
    }

    /**
     * Called from setDataSource() and from the first surface creation. It changes nothing while
     * the URL is empty or no surface sink is held.
     */
    final void prepare() {
        if (TextUtils.isEmpty(this.videoUrl) || this.surfaceSink == null) {
            return;
        }

        // Drops any earlier player but keeps playState, so the check below can still see a pause
        // made before this player existed.
        this.release(false);
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        this.playerRef = this.createPlayer(this.playerType);
        this.playerRef.setPlayerListener(this.playerListener);
        this.bindSurface(this.playerRef, this.surfaceSink);
        if (!TextUtils.isEmpty(this.videoUrl)) {
            this.playerRef.setDataSource(this.videoUrl, this.videoHeaders);
            if (this.playState == 3) {
                this.pause();
            }
        }
    }

    /**
     * With no player this does nothing, so playState and audio focus stay as they are.
     * release(true) also resets the state to 0.
     */
    public void release(boolean clearState) {
        if (this.playerRef != null) {
            this.playerRef.release();
            this.playerRef = null;
            if (clearState) {
                this.playState = 0;
            }
            AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }

    }

    public void clearSurface() {
        if (this.playerRef != null) {
            this.playerRef.setSurface(null);
        }
    }

    /**
     * Ignores an empty URL. With a live player it switches that player's source and plays at once;
     * otherwise it goes through setDataSource(), which still waits for a surface.
     */
    public void resetDataSource(String dataSource) {
        if (!TextUtils.isEmpty(dataSource)) {
            this.videoUrl = dataSource;
            if (this.playerRef != null) {
                this.playerRef.setDataSource(videoUrl, this.videoHeaders);
                this.playerRef.play();
                this.playState = 2;
            } else {
                this.setDataSource(dataSource);
            }
        }
    }

    /**
     * A null player is a no-op. A null sink detaches the player's surface; otherwise the sink
     * attaches the player to itself.
     */
    final void bindSurface(LivePlayer livePlayer, SurfaceSink surfaceSink) {
        if (livePlayer == null) {
            return;
        } else if (surfaceSink == null) {
            livePlayer.setSurface(null);
        } else {
            surfaceSink.attachPlayer(livePlayer);
        }
    }

    /**
     * Any type other than 1 falls back to DefaultLivePlayer, so playerType 7 gives the default
     * player and the result is never null.
     */
    private LivePlayer createPlayer(int playerType) {
        LivePlayer livePlayer = null;
        switch (playerType) {
            case 0:
                livePlayer = new DefaultLivePlayer(this.getContext());
                break;
            case 1:
                livePlayer = new AlternateLivePlayer(this.getContext());
                break;
            default:
                livePlayer = new DefaultLivePlayer(this.getContext());
        }

        return livePlayer;
    }

    /**
     * A zero width or height skips the update. SurfaceRenderView also ignores the aspect call
     * while renderWidth or renderHeight is not positive.
     */
    private void onVideoSizeReady(Bundle bundle) {
        this.videoWidth = this.playerRef.getVideoWidth();
        this.videoHeight = this.playerRef.getVideoHeight();
        if (!(this.videoWidth == 0 || this.videoHeight == 0 || renderView == null)) {
            renderView.setVideoSize(this.videoWidth, this.videoHeight);
            renderView.setVideoAspect(this.renderWidth, this.renderHeight);
        }
    }


    /**
     * Hands each new surface to the player, or opens the stream once a surface exists.
     */
    static class ViewCallback implements RenderCallback {

        private final LiveAnswerVideoView view;

        ViewCallback(LiveAnswerVideoView view) {
            this.view = view;
        }

        @Override
        public void onSurfaceCreated(SurfaceSink sink, int width, int height) {
            // Stores the sink first so prepare() can pass its check. With no player this may open
            // the stream; with a player kept from an earlier surface it only rebinds.
            view.surfaceSink = sink;
            if (view.playerRef == null) {
                view.prepare();
            } else {
                view.bindSurface(view.playerRef, sink);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceSink sink, int format, int width, int height) {
            view.surfaceSink = sink;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceSink sink) {
            // Clears the sink before detaching, so a later prepare() returns early until a new
            // surface arrives; the player itself is kept.
            view.surfaceSink = null;
            view.clearSurface();
        }
    }

    /**
     * Sizes the render view to the stream and tells the screen when playback starts or fails.
     */
    static class PlayerEventHandler implements LivePlayerListener {

        private final LiveAnswerVideoView view;

        PlayerEventHandler(LiveAnswerVideoView view) {
            this.view = view;
        }

        @Override
        public void onPrepared() {
            // A pause or stop that came while preparing is kept, so resume() starts the stream.
            if (view.playState != 3 && view.playState != 4) {
                view.playState = 2;
            }
            if (view.videoListener != null) {
                view.videoListener.updateBackground();
            }
        }

        @Override
        public void onVideoSizeChanged(Bundle extra) {
            // playerRef is null after release(), so a size event that arrives late is dropped.
            if (view.playerRef != null) {
                view.onVideoSizeReady(extra);
            }
        }

        @Override
        public void onCompletion() {
            // State 5 is neither 3 nor 4, so resume() does not restart a finished stream.
            view.playState = 5;
        }

        @Override
        public void onError(int what, int extra) {
            // State -1 is also ignored by resume(); the listener is asked to schedule a refresh.
            view.playState = -1;
            if (view.videoListener != null) {
                view.videoListener.scheduleRefresh();
            }
        }
    }
}
