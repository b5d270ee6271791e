/*
 * Controls one MediaPlayer from a dedicated HandlerThread. Each public command first reports its
 * state to the listener at once through onState. It then posts a task object, which does the
 * MediaPlayer work on that thread and reports again through onStateTimed. Because the commands are
 * queued, they run in call order. playing, preparing and stopped are volatile because the tasks
 * write them on the handler thread while callers read them from other threads.
 */
package com.velbeno.plugin.magicemoji.player;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class AudioPlayer {

    /**
     * Created, reused and released by the posted tasks on the handler thread.
     */
    MediaPlayer mediaPlayer;

    PlayerListener listener;

    volatile boolean playing;
    volatile boolean preparing;
    /**
     * Set to true by stop() right away and back to false by StopTask once its pause has run, so it
     * marks a stop that is still queued.
     */
    volatile boolean stopped;
    private Handler handler;
    private HandlerThread thread;

    public AudioPlayer() {
        thread = new HandlerThread(this.getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
        Log.v("memory_test", "new AudioPlayer " + toString());
    }

    /**
     * preparing is set before the post, so isPreparing already returns true before the task
     * starts.
     */
    public void playAsset(AssetManager am, String path, boolean loop) {
        preparing = true;
        if(listener != null) {
            listener.onState(PlayerListener.STATE_PREPARE);
        }
        handler.post(new AssetPlayTask(this, System.currentTimeMillis(), am, path, loop));
    }

    public void play(String path, boolean loop) {
        playWithListener(path, loop, null);
    }

    public void playWithListener(String path, boolean loop, MediaPlayer.OnCompletionListener completionListener) {
        preparing = true;
        if(listener != null) {
            listener.onState(PlayerListener.STATE_PREPARE);
        }
        handler.post(new PlayTask(this, System.currentTimeMillis(), completionListener, path, loop));
    }

    public void resume() {
        if(listener != null) {
            listener.onState(PlayerListener.STATE_RESUME);
        }
        handler.post(new ResumeTask(this, System.currentTimeMillis()));
    }

    public void pause() {
        if(listener != null) {
            listener.onState(PlayerListener.STATE_PAUSE);
        }
        handler.post(new PauseTask(this, System.currentTimeMillis()));
    }

    public void stop() {
        stopped = true;
        if(listener != null) {
            listener.onState(PlayerListener.STATE_STOP);
        }
        handler.post(new StopTask(this, System.currentTimeMillis()));
    }

    public void release() {
        if(listener != null) {
            listener.onState(PlayerListener.STATE_RELEASE);
        }
        handler.post(new ReleaseTask(this, System.currentTimeMillis()));
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Reads mediaPlayer from the caller's thread; if the player is null or released, the call
     * throws, which is caught and reported as 0.
     */
    public int getCurrentPosition() {
        try {
            return playing ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {}
        return 0;
    }

    /**
     * The field is not volatile; set the listener before issuing commands, so the posted tasks on
     * the handler thread see it.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        thread.quit();
        Log.v("memory_test", "destroy AudioPlayer " + toString());
    }
}
