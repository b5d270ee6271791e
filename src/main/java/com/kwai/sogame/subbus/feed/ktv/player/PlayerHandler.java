/*
 * Runs each player command on the presenter's own handler thread, so MediaPlayer calls happen one
 * at a time in the order the presenter queued them. Each message first requests or abandons audio
 * focus, then drives the presenter's shared mediaPlayer and its playerState field. Play and resume
 * spin until a Surface exists. After 1.6 seconds they re-post themselves through the presenter
 * while the shared retryCount stays non-negative, and a successful wait sets retryCount back to 3.
 * Release frees the MediaPlayer and sets the field to null, after which the play, stop, resume and
 * pause branches make no player calls.
 */
package com.kwai.sogame.subbus.feed.ktv.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.components.log.Logger;

class PlayerHandler extends Handler {

    static final int CODE_VIDEO_PLAY = 1001;
    static final int CODE_VIDEO_STOP = 1002;
    static final int CODE_VIDEO_RELEASE = 1003;
    static final int CODE_VIDEO_RESUME = 1004;
    static final int CODE_VIDEO_PAUSE = 1005;

    private final VideoPlayerPresenter presenter;

    PlayerHandler(VideoPlayerPresenter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    /**
     * Has no effect when the state is already IDLE. Otherwise it holds RELEASED while stop and
     * reset run, so a reader of the volatile state on another thread sees the player as not
     * playable until it is back at IDLE.
     */
    private void resetPlayer() {
        if (presenter.playerState != VideoPlayerPresenter.PLAYER_STATE_IDLE) {
            presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_RELEASED;
            if (presenter.mediaPlayer.isPlaying()) {
                presenter.mediaPlayer.stop();
            }
            presenter.mediaPlayer.reset();
            presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_IDLE;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_VIDEO_PLAY: {
                presenter.requestAudioFocus();
                if (presenter.mediaPlayer == null) {
                    break;
                }
                resetPlayer();
                // The loop spins without sleeping and holds this thread until resetSurface
                // supplies a surface, so queued messages wait behind it.
                long startTime = System.currentTimeMillis();
                while (presenter.surface == null) {
                    // With retryCount at 3, successive timeouts take it to 2, 1 and 0, each
                    // re-posting the URL. The fourth timeout reaches -1 and gives up, so a missing
                    // surface costs at most four waits of 1.6 s.
                    if (Math.abs(System.currentTimeMillis() - startTime) > 1600) {//1.6s
                        Logger.warn(VideoPlayerPresenter.TAG, "CODE_VIDEO_PLAY mSurface == null retry:" + presenter.retryCount);
                        --presenter.retryCount;
                        if (presenter.retryCount >= 0) {
                            presenter.playUrl(msg.obj.toString());
                        }
                        return;
                    }
                }

                //reset retryCount
                presenter.retryCount = 3;

                // A failure to set the surface or data source is only logged, and the code still
                // moves to INIT and calls prepareAsync.
                try {
                    Thread.sleep(10);
                    presenter.mediaPlayer.setSurface(presenter.surface);
                    Thread.sleep(10);
                    presenter.mediaPlayer.setDataSource(msg.obj.toString());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.error(VideoPlayerPresenter.TAG, "setDataSource " + throwable.getMessage());
                }
                // INIT must be set before prepareAsync, because onPrepared ignores the callback in
                // any other state.
                presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_INIT;
                try {
                    presenter.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(VideoPlayerPresenter.TAG, "prepareAsync " + e.getMessage());
                }
                break;
            }
            case CODE_VIDEO_STOP: {
                presenter.abandonAudioFocus();
                if (presenter.mediaPlayer == null) {
                    break;
                }
                resetPlayer();
                break;
            }
            case CODE_VIDEO_RELEASE: {
                presenter.abandonAudioFocus();
                // Setting the manager to null means a later focus call fetches a fresh
                // AudioManager.
                presenter.audioManager = null;
                long startTime = System.currentTimeMillis();
                if (presenter.mediaPlayer == null) {
                    break;
                }
                resetPlayer();
                // After this the mediaPlayer field is null, and every later message skips its
                // player calls.
                presenter.mediaPlayer.release();
                presenter.mediaPlayer = null;
                presenter.playerListener = null;
                Logger.error(VideoPlayerPresenter.TAG, "release cost : " + String.valueOf((System.currentTimeMillis() - startTime)));
                break;
            }
            case CODE_VIDEO_RESUME: {
                presenter.requestAudioFocus();
                long startTime = System.currentTimeMillis();
                while (presenter.surface == null) {
                    if (Math.abs(System.currentTimeMillis() - startTime) > 1600) {//1.6s
                        Logger.warn(VideoPlayerPresenter.TAG, "CODE_VIDEO_RESUME mSurface == null retry");
                        --presenter.retryCount;
                        if (presenter.retryCount >= 0) {
                            presenter.resume();
                        }
                        return;
                    }
                }
                //reset retryCount
                presenter.retryCount = 3;
                if (presenter.mediaPlayer == null) {
                    break;
                }
                // PAUSED and PREPARED start directly. INIT, IDLE, ERROR and RELEASED are ignored.
                if (presenter.playerState == VideoPlayerPresenter.PLAYER_STATE_PAUSED ||
                        presenter.playerState == VideoPlayerPresenter.PLAYER_STATE_PREPARED) {
                    presenter.mediaPlayer.start();
                    presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_PLAYING;
                } else if (presenter.playerState == VideoPlayerPresenter.PLAYER_STATE_COMPLETED) {
                    // pendingSeekPosition is normally 0 here, because onPrepared consumed it, so
                    // playback restarts from the beginning unless a seek was stored while the
                    // player was not playable.
                    presenter.mediaPlayer.seekTo((int) presenter.pendingSeekPosition);
                    presenter.mediaPlayer.start();
                    presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_PLAYING;
                }
                break;
            }
            case CODE_VIDEO_PAUSE: {
                presenter.abandonAudioFocus();
                // Focus is abandoned even when the player was not playing, but the pause itself
                // applies only from PLAYING.
                if (presenter.mediaPlayer != null && presenter.playerState == VideoPlayerPresenter.PLAYER_STATE_PLAYING) {
                    presenter.mediaPlayer.pause();
                    presenter.playerState = VideoPlayerPresenter.PLAYER_STATE_PAUSED;
                }
                break;
            }
            default:
                break;
        }
    }
}
