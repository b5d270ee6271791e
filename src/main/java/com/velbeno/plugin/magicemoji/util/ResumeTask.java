/*
 * Handler-thread task behind AudioPlayer.resume: it restarts the player only when one exists and
 * playing is still set, which a suspend clears, and reports state 2 either way.
 */
package com.velbeno.plugin.magicemoji.util;

class ResumeTask implements Runnable {
    final AudioPlayer player;
    final long startTime;

    ResumeTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (this.player.player != null && this.player.playing) {
            this.player.player.start();
        }
        if (this.player.callback != null) {
            final long current = System.currentTimeMillis();
            this.player.callback.onStateChangedAt(2, current - startTime);
        }
    }
}
