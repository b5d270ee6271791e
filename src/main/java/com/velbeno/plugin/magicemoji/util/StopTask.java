/*
 * Handler-thread task behind AudioPlayer.stop: it stops and releases the player and nulls the
 * field, so the next play builds a new one. It then clears playing and reports state 4 with the
 * delay since posting.
 */
package com.velbeno.plugin.magicemoji.util;

class StopTask implements Runnable {
    final AudioPlayer player;
    final long startTime;

    StopTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (this.player.player != null) {
            this.player.player.stop();
            this.player.player.release();
            this.player.player = null;
        }
        this.player.playing = false;
        if (this.player.callback != null) {
            final long current = System.currentTimeMillis();
            this.player.callback.onStateChangedAt(4, current - startTime);
        }
    }
}
