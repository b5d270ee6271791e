/*
 * Handler-thread task behind AudioPlayer.suspend: it pauses the player, clears playing so a later
 * resume will not restart it, and reports state 3.
 */
package com.velbeno.plugin.magicemoji.util;

class SuspendTask implements Runnable {
    final AudioPlayer player;
    final long startTime;

    SuspendTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (this.player.player != null) {
            this.player.player.pause();
        }
        this.player.playing = false;
        if (this.player.callback != null) {
            final long current = System.currentTimeMillis();
            this.player.callback.onStateChangedAt(3, current - startTime);
        }
        // Cleared last, so isPendingStop stays true until the callback has returned.
        this.player.pausing = false;
    }
}
