/*
 * Plays files, assets and URIs with the platform MediaPlayer and does all player work on one
 * background ThreadHandler. The public play and stop calls only post messages, and
 * PlayerMessageHandler routes them back to startPlayback, stopPlayback and resume. While playback
 * runs, a message every 100 ms reports progress. A check every 10 s releases the native player
 * once it has stopped playing, so the next play creates a new one. The ready flag is set by
 * MediaPreparedListener and cleared on play, stop and completion; it gates every query and decides
 * whether seekTo seeks or queues a pending seek.
 */
package com.kwai.sogame.combus.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

/**
 * 用MediaPlayer实现audio播放
 *
 */
public final class MediaPlayerManager {

    /**
     * Created lazily by startPlayback and set to null by checkRelease; reused across plays while
     * it exists.
     */
    MediaPlayer mediaPlayer;

    PlaybackObserver listener;
    volatile boolean ready = false; // if ready then mediaPlayer is prepared
    /**
     * Position that MediaPreparedListener applies after the next prepare; 0 means there is none.
     */
    int pendingSeek = 0;

    /* messages: 16 play, 17 stop, 18 release, 19 check release, 20 progress, 21 prepare */
    private ThreadHandler messageLoop = new ThreadHandler("MyMediaPlayerThread", 5, new PlayerMessageHandler(this), 60000l);

    MediaPlayerManager() {
    }

    public void playPath(String path) {
        playPathWithVolume(path, 1f);
    }

    public void playPathWithVolume(String path, float volume) {
        playPathLooping(path, false, volume);
    }

    public void playPathLooping(String path, boolean looping, float volume) {
        if (TextUtils.isEmpty(path)) {
            Logger.error("MyMediaPlayerImpl", "path is Empty!");
            return;
        }
        Message message = messageLoop.obtainMessage();
        if (message != null) {
            // Clearing ready first makes the queries report not playing until the new source is
            // prepared.
            ready = false;
            message.what = 16;
            message.obj = path;
            message.arg1 = looping ? 1 : 0;
            // Volume travels as an integer percentage in arg2: 0.5f becomes 50 and is turned back
            // into 0.5f for both channels, and fractions below 1% are truncated.
            message.arg2 = (int) (volume * 100);
            messageLoop.sendMessage(message);
        }
    }

    public void playUri(Uri uri, boolean looping) {
        if (uri == null) {
            Logger.error("MyMediaPlayerImpl", "path is Empty!");
            return;
        }
        Message message = messageLoop.obtainMessage();
        if (message != null) {
            ready = false;
            message.what = 16;
            message.obj = uri;
            message.arg1 = looping ? 1 : 0;
            // URI playback always uses 3 percent, so both channels get 3 / 100f = 0.03.
            message.arg2 = 3;
            messageLoop.sendMessage(message);
        }
    }

    public void play(String path) {
        playPath(path);
    }

    public void play(String path, float volume) {
        playPathWithVolume(path, volume);
    }

    public void play(String path, boolean looping, float volume) {
        playPathLooping(path, looping, volume);
    }

    public void play(Uri uri, boolean looping) {
        playUri(uri, looping);
    }

    public void setPlayListener(PlaybackObserver listener) {
        setListener(listener);
    }

    public void stop() {
        Message message = messageLoop.obtainMessage();
        if (message != null) {
            message.what = 17;
            messageLoop.sendMessage(message);
        }
    }

    private void prepareAsync() {
        Message message = messageLoop.obtainMessage();
        if (message != null) {
            message.what = 21;
            messageLoop.sendMessage(message);
        }
    }

    void startPlayback(Object source, boolean looping, int volumePercent) {
        /*ensure we have removed relate release task*/
        try {
            // Cancelling the pending release check and prepare keeps them from acting on the
            // player while it is reset and reloaded.
            messageLoop.removeMessages(19);
            messageLoop.removeMessages(21);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.setVolume(volumePercent / 100f, volumePercent / 100f);
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setVolume(volumePercent / 100f, volumePercent / 100f);
            }
            if (source instanceof String) {
                // A source starting with "assets/" is opened from the app's assets with "assets/"
                // removed, using the descriptor's offset and length.
                if (((String) source).startsWith("assets/")) {
                    AssetFileDescriptor afd = AppContext.getContext().getResources().getAssets().openFd(
                            ((String) source).replace("assets/", ""));
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } else {
                    mediaPlayer.setDataSource((String) source);
                }
            } else if (source instanceof Uri) {
                mediaPlayer.setDataSource(AppContext.getContext(), (Uri) source);
            }

            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new MediaBufferingListener(this));

            mediaPlayer.setLooping(looping);
            // prepare() runs synchronously on the handler thread, so start can follow directly;
            // then progress reporting and the 10 s release check are scheduled.
            mediaPlayer.prepare();
            mediaPlayer.start();
            scheduleProgress();
            /*ensure we release the unused Native Mediaplayer Instance*/
            scheduleRelease();
        } catch (Throwable cause) {
            // Any failure is logged and a release check is queued; the listener gets no callback.
            Logger.logThrowable("MyMediaPlayerImpl", cause);
            scheduleRelease();
        }
    }

    /**
     * Handles message 21, posted by seekTo while not ready. It prepares synchronously if needed
     * and starts if not already playing; any failure, including a missing player, is only logged.
     */
    final void resume() {
        try {
            messageLoop.removeMessages(19);
            if (!isPrepared()) {
                mediaPlayer.prepare();
            }
            if (!isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Throwable e) {
            Logger.error("MyMediaPlayerImpl", e.getMessage());
        }
    }

    /**
     * Reports position and duration and re-arms itself every 100 ms while the player is playing,
     * so the loop ends by itself after stop or completion.
     */
    final void updateProgress() {
        messageLoop.removeMessages(20);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (listener != null) {
                listener.onProgress(getPosition(), getDuration());
            }
            scheduleProgress();
        }
    }

    /**
     * Only a playing player is stopped; the release check that startPlayback queued later frees
     * it.
     */
    final void stopPlayback() {
        messageLoop.removeMessages(20);
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                ready = false;
            }
        } catch (Throwable e) {
            Logger.error("MyMediaPlayerImpl" + e.getMessage());
        }
    }

    /**
     * Handles message 18: quits the handler loop first, then resets and releases the player
     * without setting the field to null.
     */
    final void releaseMediaPlayer() {
        try {
            messageLoop.quit();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Throwable e) {
            Logger.error("MyMediaPlayerImpl" + e.getMessage());
        }
    }

    /**
     * Releases an idle player and sets it to null so the next play creates a new one, or re-arms
     * the check while it plays. Example: a 25 s clip started at t=0 passes the checks at 10 s and
     * 20 s and is released at 30 s. It shares a lock with the query methods, so their calls and
     * the release never interleave.
     */
    final synchronized void checkRelease() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (Logger.isEnabled()) {
                    Logger.debug("MyMediaPlayerImpl", " handleCheckReleasePlayer ");
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                ready = false;
                mediaPlayer = null;
            } else if (mediaPlayer != null) { /*reschedule the message*/
                scheduleRelease();
            }
        } catch (Throwable e) {
            Logger.error("MyMediaPlayerImpl" + e.getMessage());
        }
    }

    private void scheduleRelease() {
        // At most one release check is pending, and each call moves it 10 s out.
        messageLoop.removeMessages(19);
        Message message = Message.obtain();
        message.what = 19;
        messageLoop.sendMessageDelayed(message, 10000);
    }

    private void scheduleProgress() {
        messageLoop.removeMessages(20);
        Message message = Message.obtain();
        message.what = 20;
        messageLoop.sendMessageDelayed(message, 100);
    }

    public void setListener(PlaybackObserver listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return ready;
    }

    /**
     * The queries return false or 0 until the prepared callback sets ready.
     */
    public synchronized boolean isPlaying() {
        if (mediaPlayer != null && isPrepared()) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public synchronized int getPosition() {
        if (mediaPlayer != null && isPrepared()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public synchronized int getDuration() {
        if (mediaPlayer != null && isPrepared()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * When ready, the seek is applied directly. Otherwise it is stored and, if a player exists, a
     * prepare message is posted so that MediaPreparedListener applies it.
     */
    public synchronized void seekTo(int position) {
        if (ready) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        } else {
            pendingSeek = position;
            if (mediaPlayer != null) {
                prepareAsync();
            }
        }
    }

}
