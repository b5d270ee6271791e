/*
 * Runs on AudioPlayer's handler thread to play a file from the app assets. It either restarts the
 * existing MediaPlayer from the beginning or creates and prepares a new one. It writes directly
 * into the player's package-private fields mediaPlayer, playing and preparing. It reports
 * STATE_PREPARE to the listener with the milliseconds elapsed since the request was posted. If
 * setup fails, the new MediaPlayer is released and cleared, so a later request starts fresh.
 */
package com.velbeno.plugin.magicemoji.player;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

class AssetPlayTask implements Runnable {

    final AudioPlayer player;

    /**
     * Wall-clock milliseconds at the moment AudioPlayer posted the task; it is subtracted from the
     * time playback starts to give the reported duration.
     */
    final long startTime;

    final AssetManager assetManager;

    final String path;

    final boolean looping;

    AssetPlayTask(AudioPlayer player, long startTime, AssetManager assetManager, String path, boolean looping) {
        this.player = player;
        this.startTime = startTime;
        this.assetManager = assetManager;
        this.path = path;
        this.looping = looping;
    }

    @Override
    public void run() {
        // An existing player is reused as it is, so this task's path and looping values are
        // ignored on this branch.
        if(player.mediaPlayer != null) {
            player.mediaPlayer.seekTo(0);
            player.mediaPlayer.start();
            player.playing = true;
            if(player.listener != null) {
                player.listener.onStateTimed(PlayerListener.STATE_PREPARE, System.currentTimeMillis() - startTime);
            }
            player.preparing = false;
        } else {
            player.mediaPlayer = new MediaPlayer();
            player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor afd = null;
            try {
                afd = assetManager.openFd(path);
                player.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.mediaPlayer.setLooping(looping);
                // prepare is synchronous, so it blocks the handler thread, and every task queued
                // behind it, until the asset is ready.
                player.mediaPlayer.prepare();
                player.mediaPlayer.start();
                player.playing = true;
                if(player.listener != null) {
                    player.listener.onStateTimed(PlayerListener.STATE_PREPARE, System.currentTimeMillis() - startTime);
                }
            } catch (IllegalArgumentException e) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                e.printStackTrace();
            } catch (SecurityException e) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                e.printStackTrace();
            } catch (IOException e) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                e.printStackTrace();
            } finally {
                // Reached on success and on failure alike; the asset descriptor is closed whether
                // or not setup worked.
                player.preparing = false;
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
