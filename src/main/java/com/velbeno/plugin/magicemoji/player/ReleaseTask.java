/*
 * Handler-thread step for AudioPlayer.release: it frees and nulls the MediaPlayer, clears playing
 * and reports STATE_RELEASE with the elapsed time; a later play call then creates a fresh
 * MediaPlayer.
 */
package com.velbeno.plugin.magicemoji.player;

class ReleaseTask implements Runnable {

    final AudioPlayer player;

    final long startTime;

    ReleaseTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if(player.mediaPlayer != null) {
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
        player.playing = false;
        if(player.listener != null) {
            player.listener.onStateTimed(PlayerListener.STATE_RELEASE, System.currentTimeMillis() - startTime);
        }
    }
}
