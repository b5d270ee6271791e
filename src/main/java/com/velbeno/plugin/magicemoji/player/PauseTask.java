/*
 * Handler-thread step for AudioPlayer.pause: it pauses the MediaPlayer if one exists and reports
 * STATE_PAUSE with the elapsed time; playing stays unchanged, so ResumeTask can start playback
 * again.
 */
package com.velbeno.plugin.magicemoji.player;

class PauseTask implements Runnable {

    final AudioPlayer player;

    final long startTime;

    PauseTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if(player.mediaPlayer != null) {
            player.mediaPlayer.pause();
        }
        if(player.listener != null) {
            player.listener.onStateTimed(PlayerListener.STATE_PAUSE, System.currentTimeMillis() - startTime);
        }
    }
}
