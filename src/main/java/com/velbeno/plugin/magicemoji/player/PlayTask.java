/*
 * Handler-thread step that plays a file path. An existing MediaPlayer is rewound and restarted.
 * Otherwise a new one is built with a CompletionWrapper, prepared synchronously and started. On
 * success it sets playing and reports STATE_PREPARE with the milliseconds since the request was
 * posted; any setup exception releases and clears the new player. preparing is cleared on every
 * path.
 */
package com.velbeno.plugin.magicemoji.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

class PlayTask implements Runnable {

    final AudioPlayer player;

    final long startTime;

    /**
     * May be null; CompletionWrapper checks it before calling it.
     */
    final MediaPlayer.OnCompletionListener completionListener;

    final String path;

    final boolean looping;

    PlayTask(AudioPlayer player, long startTime, MediaPlayer.OnCompletionListener completionListener, String path, boolean looping) {
        this.player = player;
        this.startTime = startTime;
        this.completionListener = completionListener;
        this.path = path;
        this.looping = looping;
    }

    @Override
    public void run() {
        // The reuse branch ignores path, looping and completionListener, and the wrapper attached
        // when the player was created stays in place.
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
            try {
                // Set before prepare, so a non-looping track that finishes clears playing through
                // the wrapper.
                player.mediaPlayer.setOnCompletionListener(new CompletionWrapper(this));
                player.mediaPlayer.setDataSource(path);
                player.mediaPlayer.setLooping(looping);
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
                player.preparing = false;
            }
        }
    }
}
