/*
 * Handler-thread task behind AudioPlayer.play. If a player already exists, it is rewound to the
 * start and started again. Otherwise a new IjkMediaPlayer is built for the given path and looping
 * flag, prepared asynchronously and started. Either way, a successful start sets playing and
 * reports state 0 with the delay since posting, and preparing is cleared afterwards.
 */
package com.velbeno.plugin.magicemoji.util;

import android.media.AudioManager;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class PlayTask implements Runnable {
    final AudioPlayer player;
    final long startTime;
    final IMediaPlayer.OnCompletionListener listener;
    final String path;
    final boolean looping;

    PlayTask(AudioPlayer player, long startTime,
             IMediaPlayer.OnCompletionListener listener, String path, boolean looping) {
        this.player = player;
        this.startTime = startTime;
        this.listener = listener;
        this.path = path;
        this.looping = looping;
    }

    @Override
    public void run() {
        // The path and looping values are used only when building a player; an existing one
        // restarts its current source and keeps the completion listener of the task that built it.
        if (this.player.player != null) {
            this.player.player.seekTo(0);
            this.player.player.start();
            this.player.playing = true;
            if (this.player.callback != null) {
                final long current = System.currentTimeMillis();
                this.player.callback.onStateChangedAt(0, current - startTime);
            }
            this.player.preparing = false;
        }
        else {
            this.player.player = new IjkMediaPlayer.Builder(player.context).build();
            this.player.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                this.player.player.setOnCompletionListener(new PlayCompletionForwarder(this));
                this.player.player.setOnPreparedListener(new PlayPreparedForwarder(this));
                this.player.player.setDataSource(path);
                this.player.player.setLooping(looping);
                this.player.player.prepareAsync();
                this.player.player.start();
                this.player.playing = true;
                if (this.player.callback != null) {
                    final long current = System.currentTimeMillis();
                    this.player.callback.onStateChangedAt(0, current - startTime);
                }
            } catch (IllegalArgumentException e) {
                // Any of these setup failures releases the half-built player and nulls the field,
                // so the next play builds a fresh one; the callback gets no state report.
                this.player.player.release();
                this.player.player = null;
                e.printStackTrace();
            } catch (SecurityException e) {
                this.player.player.release();
                this.player.player = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                this.player.player.release();
                this.player.player = null;
                e.printStackTrace();
            } catch (IOException e) {
                this.player.player.release();
                this.player.player = null;
                e.printStackTrace();
            } finally {
                // Cleared on success and failure alike, so isPendingStart never stays true after
                // this path runs.
                this.player.preparing = false;
            }
        }
    }
}
