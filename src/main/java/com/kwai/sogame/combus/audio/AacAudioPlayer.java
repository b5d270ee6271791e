/*
 * Plays one audio file for one request on its own looper thread and reports progress to its
 * observer as PlayerStatus values. The constructor builds the player and registers the prepared,
 * completion and error listeners. start() posts message 0, which calls prepareAsync;
 * PreparedListener then starts playback and posts the first tick, and ticks repeat every 200 ms.
 * stop(), completion or an error post a finish message carrying the final status, after which the
 * observers are detached, the player released and the looper quit. The status starts at 1 and is
 * replaced, not mutated, when its type changes.
 */
package com.kwai.sogame.combus.audio;

import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.player.KsMediaPlayer;
import com.kwai.video.player.KsMediaPlayerInitConfig;

import java.io.IOException;

/**
 * 用KsMediaPlayer实现AAC格式录音播放
 *
 */
public class AacAudioPlayer extends LooperHandler {

    private static final String TAG = "IjkAacAudioPlayer";

    /**
     * Process-wide flag so the player SDK init runs only when the first instance is created.
     */
    private static boolean sdkInitialized = false;

    private com.kwai.chat.components.myaudio.PlayerObservable observable;
    private com.kwai.chat.components.myaudio.PlayerStatus status;
    private final String path;
    private final long requestId;
    /**
     * Set by PreparedListener from the player's reported duration, rounded to an int; volatile
     * because the prepared callback writes it.
     */
    volatile int durationMs;

    KsMediaPlayer player;

    /**
     * Requires a non-empty path. The given listener becomes the observer, and the player is
     * configured before any message can be handled.
     */
    public AacAudioPlayer(String audioFilePath, long requestId, com.kwai.chat.components.myaudio.MediaPlayerObserver listener) {
        super("IjkAacAudioPlayer");
        Preconditions.checkState(!TextUtils.isEmpty(audioFilePath), "WTF! IjkAacAudioPlayer audioFilePath is empty");
        this.path = audioFilePath;
        this.requestId = requestId;
        this.observable = new com.kwai.chat.components.myaudio.PlayerObservable();
        this.observable.addObserver(listener);
        this.status = new com.kwai.chat.components.myaudio.PlayerStatus(1, this.requestId);
        initPlayer();
    }

    private void initPlayer() {
        if (!sdkInitialized) {
            KsMediaPlayerInitConfig.init(AppContext.getContext());
            sdkInitialized = true;
        }

        player = new KsMediaPlayer.Builder(AppContext.getContext()).build();
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            Logger.error(TAG, e.getMessage());
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
    }

    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    public void start() {
        // Messages are posted only while the looper thread is alive; once the finish step quits
        // it, start and stop do nothing.
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 0;
                sendMessage(msg);
            }
        }
    }

    public void stop() {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 2;
                sendMessage(msg);
            }
        }
    }

    public boolean isSameRequest(String path, long id) {
        return isAlive() && requestId == id && TextUtils.equals(path, this.path);
    }

    /** True while this player's thread is alive and the media player is playing. */
    public boolean isPlaying() {
        return isAlive() && player != null && player.isPlaying();
    }

    public boolean isSameSource(String path) {
        return isAlive() && TextUtils.equals(path, this.path);
    }

    /* messages: 0 start, 1 playing tick, 2 stop, 3 finish */
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // Start acts only in the initial status 1, so a repeated start after playback has
            // begun is ignored.
            if (status.type != 1) {
                break;
            }
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "START_PLAY");
            }

            if (player != null) {
                player.prepareAsync();
            }

            break;
        case 1:
            // The first tick after prepare moves the status from 1 to 2, and every later tick sets
            // 4. Observers are notified on every tick even when the status stays 4, which gives a
            // 200 ms progress pulse.
            if (status.type != 1 && status.type != 2 && status.type != 4) {
                break;
            }
            if (status.type == 1) {
                updateStatus(2);
            } else {
                updateStatus(4);
            }

            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 1;
                sendMessageDelayed(msg, 200L);
            }
            break;
        case 2:
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "STOP_PLAY");
            }

            // Stopping cancels the ticks and schedules the finish with status 3 after 1000 ms
            // rather than at once.
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            removeMessages(1);
            postStatus(1000L, 3);
            break;
        case 3:
            // Drops any other queued finish, such as the delayed one from stop when completion has
            // already posted status 3, so the player is released by this message alone.
            removeMessages(3);
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "status=" + message.arg1);
            }
            // The final status is published before releasePlayer detaches the observers.
            updateStatus(message.arg1);
            releasePlayer();
            break;
        }
    }

    /**
     * Queues finish message 3 with the status in arg1; a delay of 0 or less sends it at once. stop
     * uses it with 3, and the completion and error listeners use it with 3 and 0.
     */
    void postStatus(long delay, int status) {
        if (isAlive()) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = 3;
                msg.arg1 = status;
                if (delay > 0L) {
                    sendMessageDelayed(msg, delay);
                } else {
                    sendMessage(msg);
                }
            }
        }
    }

    private void releasePlayer() {
        // Observers are cleared first so that no later updateStatus can notify. quit() then ends
        // the looper, and any later post is skipped by the isAlive checks.
        if (observable != null) {
            observable.deleteObservers();
            observable = null;
        }
        player.reset();
        player.release();
        quit();
    }

    private void updateStatus(int newStatus) {
        // A new PlayerStatus is made only when the type changes; otherwise the same object is sent
        // again.
        if (status.type != newStatus) {
            status = new com.kwai.chat.components.myaudio.PlayerStatus(newStatus, requestId);
        }
        if (observable != null) {
            observable.notifyObservers(status);
        }
    }
}
