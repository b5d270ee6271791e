/*
 * Plays the files supplied by a FileProvider one after another on one reused MediaPlayer. It
 * reports play state through PlaybackCallback and elapsed time through ProgressListener, fed by an
 * AudioTimer that ticks on the main thread. play() only sets the playing flag and resets the
 * provider; audio begins when run() is invoked, which calls startPlayback. Each completion loads
 * the next file, and a null or missing file ends playback and releases the player and timer. The
 * playing flag guards every entry point.
 */
package com.velbeno.gifshow.util.audiorecord;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * This class provides method to play audio & callbacks.
 */
public class AudioPlayer implements Runnable {

    /**
     * Created lazily with the first file and not recreated between files, so its elapsed time
     * counts from its thread start across the whole sequence.
     */
    private AudioTimer timer;
    // audio player
    MediaPlayer player;

    private PlaybackCallback callback;
    private ProgressListener progressListener;
    private FileProvider source;
    private boolean playing = false;

    public interface FileProvider {
        File nextFile();

        void reset();
    }

    public AudioPlayer(FileProvider provider) {
        this.source = provider;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    private void notifyPlayingChanged() {
        if (callback != null) {
            callback.onPlayingChanged(playing);
        }
    }

    /**
     * Does not start audio by itself; run() must be invoked afterwards. Calls made while already
     * playing are ignored.
     */
    public void play() {
        if (playing) return;

        playing = true;
        source.reset();
        notifyPlayingChanged();
    }

    /**
     * A null or nonexistent next file marks the end of the sequence: playing is cleared, resources
     * are freed and listeners are told.
     */
    private void startPlayback() {
        if (!playing) return;

        File nextPlay = source.nextFile();
        if (nextPlay == null || !nextPlay.exists()) {
            playing = false;
            release();
            notifyPlayingChanged();
            return;
        }

        if (timer == null) {
            timer = new AudioTimer(new Handler(Looper.getMainLooper()), new AudioTimer.TimerListener() {

                @Override
                public void onTick(long elapsed) {
                    if (playing && progressListener != null) {
                        progressListener.onProgress(elapsed);
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onFinish() {

                }
            });
            timer.start();
        }

        // The player and its listeners are built once; completion calls back into startPlayback,
        // which chains the files until the provider runs out.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    timer.resume();
                }
            });
            player.setOnCompletionListener(

                    new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            startPlayback();
                        }
                    }
            );
        }

        // The reused player is reset before each setDataSource, because the MediaPlayer state
        // machine rejects setDataSource outside the idle state. An IOException while loading stops
        // the whole sequence.
        timer.pause();
        try {
            player.reset();
            player.setDataSource(nextPlay.getAbsolutePath());
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * Also resets the provider, so the next play() starts again from the first file; release()
     * then finds the player already null and only stops the timer.
     */
    public void stop() {
        if (!playing) return;

        playing = false;
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        player = null;
        source.reset();
        release();
        notifyPlayingChanged();

    }

    /**
     * Unlike stop(), leaves the playing flag alone and sends no notification; both fields are
     * nulled, so repeated calls do nothing further.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        if (timer != null) {
            timer.stop();
        }
        timer = null;
    }

    /**
     * Does nothing unless play() set the flag first.
     */
    @Override
    public void run() {
        if (playing)
            startPlayback();
    }

    public interface PlaybackCallback {
        void onPlayingChanged(boolean isPlaying);
    }

    public interface ProgressListener {
        void onProgress(long position);
    }
}
