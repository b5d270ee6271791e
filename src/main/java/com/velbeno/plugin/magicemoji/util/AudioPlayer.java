/*
 * Plays an audio source through an IjkMediaPlayer whose operations run on a dedicated handler
 * thread. Each control method first reports the requested state to the callback on the caller's
 * thread. It then posts a task that acts on the shared player field and reports the same state
 * again, with the milliseconds between posting and execution. The volatile flags are written both
 * by callers and by tasks, so queries reflect pending work: preparing stays set until a play task
 * finishes, and pausing until a suspend task finishes.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

public class AudioPlayer {

    Context context;
    /**
     * Package-private so the task classes in this package can read and replace the player.
     */
    IjkMediaPlayer player;

    volatile boolean preparing;
    volatile boolean playing;
    volatile boolean pausing;

    PlaybackCallback callback;
    IjkMediaPlayer.OnAudioProcessPCMListener pcmListener;

    /**
     * Single worker thread; it is quit only when this object is finalized.
     */
    private HandlerThread thread;
    private Handler handler;

    public AudioPlayer(Context context) {
        IjkMediaPlayerInitConfig.init(context);
        this.context = context;
        thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
        Log.v("memory_test", "new AudioPlayer " + toString());
    }

    public void play(String source, boolean loop) {
        play(source, loop, null);
    }

    public void play(String source, boolean loop, IMediaPlayer.OnCompletionListener listener) {
        preparing = true;
        if (callback != null) {
            callback.onStateChanged(0);
        }
        final long startTime = System.currentTimeMillis();
        handler.post(new PlayTask(this, startTime, listener, source, loop));
    }

    /**
     * Pause leaves playing set, so a later resume restarts the player; suspend clears it, so a
     * later resume does not.
     */
    public void pause() {
        if (callback != null) {
            callback.onStateChanged(1);
        }
        final long startTime = System.currentTimeMillis();
        handler.post(new PauseTask(this, startTime));
    }

    public void resume() {
        if (callback != null) {
            callback.onStateChanged(2);
        }
        final long startTime = System.currentTimeMillis();
        handler.post(new ResumeTask(this, startTime));
    }

    public void suspend() {
        // Set before posting so isPendingStop reports true at once; SuspendTask clears it after
        // its callback.
        pausing = true;
        if (callback != null) {
            callback.onStateChanged(3);
        }
        final long startTime = System.currentTimeMillis();
        handler.post(new SuspendTask(this, startTime));
    }

    public void stop() {
        if (callback != null) {
            callback.onStateChanged(4);
        }
        final long startTime = System.currentTimeMillis();
        handler.post(new StopTask(this, startTime));
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * True from play until the player has been started.
     */
    public boolean isPendingStart() {
        return preparing;
    }

    /**
     * True from suspend until the player has been paused.
     */
    public boolean isPendingStop() {
        return pausing;
    }

    /**
     * Kept for the player: the platform player behind IjkMediaPlayer hands out no PCM, so the
     * listener is not called.
     */
    public void setOnAudioProcessPCMAvailableListener(IjkMediaPlayer.OnAudioProcessPCMListener listener) {
        this.pcmListener = listener;
    }

    /**
     * Position in milliseconds; 0 without a player.
     */
    public int getCurrentPosition() {
        // Copied to a local so the null check and the call use the same player even if the handler
        // thread nulls the field between them.
        IjkMediaPlayer current = player;
        return current == null ? 0 : (int) current.getCurrentPosition();
    }

    /**
     * Duration in milliseconds; 0 without a player.
     */
    public int getAudioDuration() {
        IjkMediaPlayer current = player;
        return current == null ? 0 : (int) current.getDuration();
    }

    public void seek(final int positionMs) {
        // Posted so the seek is ordered after pending play and stop tasks; if no player exists
        // when it runs, it does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.seekTo(positionMs);
                }
            }
        });
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        thread.quit();
        Log.v("memory_test", "destroy AudioPlayer " + toString());
    }

    public interface PlaybackCallback {
        void onStateChanged(int state); // 0 start; 1 pause; 2 resume; 3 suspend; 4 stop

        void onStateChangedAt(int state, long time);
    }
}
