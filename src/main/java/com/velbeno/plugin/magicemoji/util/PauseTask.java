/*
 * Handler-thread task behind AudioPlayer.pause: it pauses the player if one exists, leaves the
 * playing flag as it is, and reports state 1 with the milliseconds elapsed since posting.
 */
package com.velbeno.plugin.magicemoji.util;

class PauseTask implements Runnable {
    final AudioPlayer player;
    final long startTime;

    PauseTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (this.player.player != null) {
            this.player.player.pause();
        }
        if (this.player.callback != null) {
            final long current = System.currentTimeMillis();
            this.player.callback.onStateChangedAt(1, current - startTime);
        }
    }
}
