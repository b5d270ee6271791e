/*
 * Stops by pausing instead of calling MediaPlayer.stop, so the player stays prepared and a later
 * play call can seek to 0 and start it again; afterwards it clears playing and stopped.
 */
package com.velbeno.plugin.magicemoji.player;

class StopTask implements Runnable {

    final AudioPlayer player;

    final long startTime;

    StopTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if(player.mediaPlayer != null) {
            player.mediaPlayer.pause();
        }
        player.playing = false;
        if(player.listener != null) {
            player.listener.onStateTimed(PlayerListener.STATE_STOP, System.currentTimeMillis() - startTime);
        }
        player.stopped = false;
    }
}
