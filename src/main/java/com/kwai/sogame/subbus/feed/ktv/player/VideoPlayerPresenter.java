/*
 * Plays a URL into a TextureView's surface with an Android MediaPlayer and reports player events
 * to a VideoPlayerCallback. The public commands playUrl, resume, pause and release only queue
 * messages for PlayerHandler on this object's own HandlerThread. MediaPlayer callbacks and surface
 * callbacks update the same shared fields, chiefly playerState, surface and pendingSeekPosition.
 * In the normal path, playUrl leads to onPrepared moving INIT to PREPARED, applying the volume and
 * any pending seek, then queuing resume to start playback. Audio focus is requested with a volume
 * above zero, and focus changes reach an optional external listener through AudioFocusForwarder.
 */
package com.kwai.sogame.subbus.feed.ktv.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

public class VideoPlayerPresenter implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {

    protected static final int PLAYER_STATE_ERROR = -1;
    protected static final int PLAYER_STATE_IDLE = 0;
    protected static final int PLAYER_STATE_INIT = 1;
    protected static final int PLAYER_STATE_PREPARED = 2;
    protected static final int PLAYER_STATE_PLAYING = 3;
    protected static final int PLAYER_STATE_PAUSED = 4;
    protected static final int PLAYER_STATE_RELEASED = 5;
    protected static final int PLAYER_STATE_COMPLETED = 6;

    public static final String TAG = "VideoPlayerPresenter";

    protected VideoPlayerTextureView textureView;
    protected HandlerThread handlerThread;
    protected Handler handler;

    protected MediaPlayer mediaPlayer;
    protected SurfaceTexture surfaceTexture;
    protected Surface surface;

    VideoPlayerCallback playerListener;
    protected AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener externalFocusListener;
    /**
     * Shared retry budget for the surface waits in both play and resume.
     */
    int retryCount = 3;

    /**
     * Written both from the handler thread and from MediaPlayer and surface callbacks, hence
     * volatile.
     */
    protected volatile int playerState = PLAYER_STATE_IDLE;
    protected float volume = 1f;
    /**
     * Holds a seek requested while the player was not playable. onPrepared applies it, and
     * resuming from COMPLETED seeks to it.
     */
    protected long pendingSeekPosition = 0;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusForwarder(this);

    public VideoPlayerPresenter(VideoPlayerTextureView textureView) {
        this.textureView = textureView;
        initPlayer();
    }

    /**
     * Listeners are registered before any message can reach the player, and the music stream
     * matches the stream used for focus requests.
     */
    protected void initPlayer() {
        handlerThread = new HandlerThread("VideoPlayerPresenter");
        handlerThread.start();
        handler = new PlayerHandler(this, handlerThread.getLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Fetches the AudioManager lazily, because release sets it to null. A volume of 0 skips the
     * request and returns false.
     */
    final boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) (AppContext.getContext().getSystemService(Context.AUDIO_SERVICE));
        }
        if (audioManager != null && volume > 0) {
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            Logger.info(TAG, "AudioManager result = " + result);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }


    final boolean abandonAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) (AppContext.getContext().getSystemService(Context.AUDIO_SERVICE));
        }
        if (audioManager != null) {
            return audioManager.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    /**
     * Passing the current texture again keeps the existing Surface, so a size change does not
     * rebuild it. Any other call releases the old Surface and texture first. A null argument only
     * clears them, and a new texture is bound to the player at once.
     */
    protected void resetSurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null && this.surfaceTexture == surfaceTexture) {
            Logger.info(TAG, "resetSurface same surfaceTexture");
            return;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (surfaceTexture != null) {
            this.surfaceTexture = surfaceTexture;
            surface = new Surface(this.surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }
    }

    /**
     * Empty URLs are ignored, and after release the null handler makes this a no-op. Removing
     * pending play messages means only the latest URL is loaded.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url) || handler == null) {
            return;
        }
        handler.removeMessages(PlayerHandler.CODE_VIDEO_PLAY);
        Message message = handler.obtainMessage(PlayerHandler.CODE_VIDEO_PLAY);
        message.what = PlayerHandler.CODE_VIDEO_PLAY;
        message.obj = url;
        handler.sendMessage(message);
    }

    public void resume() {
        if (mediaPlayer == null || handler == null) {
            return;
        }
        handler.removeMessages(PlayerHandler.CODE_VIDEO_RESUME);
        Message message = handler.obtainMessage(PlayerHandler.CODE_VIDEO_RESUME);
        message.what = PlayerHandler.CODE_VIDEO_RESUME;
        handler.sendMessage(message);
    }

    public void pause() {
        if (mediaPlayer == null || handler == null) {
            return;
        }
        handler.removeMessages(PlayerHandler.CODE_VIDEO_PAUSE);
        Message message = handler.obtainMessage(PlayerHandler.CODE_VIDEO_PAUSE);
        message.what = PlayerHandler.CODE_VIDEO_PAUSE;
        handler.sendMessage(message);
    }

    /**
     * Clearing the queue drops pending play, resume and pause messages, so release is the only
     * work left. Nulling the handler turns later commands into no-ops, while the surface is freed
     * immediately on the caller's thread.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage(PlayerHandler.CODE_VIDEO_RELEASE);
            message.what = PlayerHandler.CODE_VIDEO_RELEASE;
            handler.sendMessage(message);
            handler = null;
        }
        resetSurface(null);
        textureView = null;
    }

    /**
     * Clamps to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0. When the player is not
     * playable the value is only stored, and onPrepared applies it later.
     */
    public void setVolume(float v) {
        volume = v;
        if (volume < 0) {
            volume = 0f;
        }
        if (volume > 1) {
            volume = 1f;
        }
        if (isPlayable() && mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            if (volume > 0) {
                requestAudioFocus();
            } else {
                abandonAudioFocus();
            }
        }
    }

    /**
     * Negative positions become 0. A seek on a playable player happens immediately; otherwise it
     * is stored for later.
     */
    public void seekTo(long position) {
        if (position < 0) {
            position = 0;
        }
        if (isPlayable()) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) position);
            }
        } else {
            pendingSeekPosition = position;
        }
    }

    public void setPlayerListener(VideoPlayerCallback listener) {
        playerListener = listener;
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null && isPlayable()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (mediaPlayer != null && isPlayable()) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Requires both a surface and a state from PREPARED onward, which excludes INIT, IDLE, ERROR
     * and RELEASED.
     */
    public boolean isPlayable() {
        return surface != null &&
                (playerState == PLAYER_STATE_PREPARED || playerState == PLAYER_STATE_PLAYING ||
                        playerState == PLAYER_STATE_PAUSED || playerState == PLAYER_STATE_COMPLETED);
    }

    public boolean isPlaying() {
        return playerState == PLAYER_STATE_PLAYING;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.info(TAG, "onSurfaceTextureAvailable");
        resetSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.info(TAG, "onSurfaceTextureSizeChanged");
        resetSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.info(TAG, "onSurfaceTextureDestroyed");
        // Pause is only queued, and the surface is cleared right away. A later
        // onSurfaceTextureAvailable provides a new surface before playback can resume.
        pause();
        resetSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Drops prepare callbacks that arrive after resetPlayer has moved the state away from
        // INIT.
        if (playerState != PLAYER_STATE_INIT) {
            Logger.error(TAG, "onPrepared but mPlayerState=" + playerState);
            return;
        }

        // PREPARED is set before resume is queued, so the resume branch on the handler thread
        // starts the player.
        playerState = PLAYER_STATE_PREPARED;
        mediaPlayer.setVolume(volume, volume);
        if (pendingSeekPosition > 0) {
            mediaPlayer.seekTo((int) pendingSeekPosition);
            pendingSeekPosition = 0;
        }
        if (textureView != null) {
            textureView.transformVideo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
        resume();
        if (playerListener != null) {
            playerListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerListener != null) {
            playerListener.onCompletion();
        }
        if (playerState != PLAYER_STATE_ERROR) {
            playerState = PLAYER_STATE_COMPLETED;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (playerListener != null && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            playerListener.onRenderingStart();
        }
        // Every info event is reported as handled, including ones the code does not act on.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Returning false makes MediaPlayer also call onCompletion, which leaves the state as ERROR.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerState = PLAYER_STATE_ERROR;
        if (playerListener != null) {
            playerListener.onError();
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (playerListener != null) {
            playerListener.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.info(TAG, "onVideoSizeChanged:" + width + " " + height);
        // Recomputes the transform whenever the decoder reports a new frame size.
        if (textureView != null) {
            textureView.transformVideo(mp.getVideoWidth(), mp.getVideoHeight());
        }
    }
}
