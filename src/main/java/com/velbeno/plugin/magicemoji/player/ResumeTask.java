/*
 * Restarts the MediaPlayer only while playing is true, so nothing resumes after StopTask,
 * ReleaseTask or a natural completion; STATE_RESUME is reported with the elapsed time either way.
 */
package com.velbeno.plugin.magicemoji.player;

class ResumeTask implements Runnable {

    final AudioPlayer player;

    final long startTime;

    ResumeTask(AudioPlayer player, long startTime) {
        this.player = player;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if(player.mediaPlayer != null && player.playing) {
            player.mediaPlayer.start();
        }
        if(player.listener != null) {
            player.listener.onStateTimed(PlayerListener.STATE_RESUME, System.currentTimeMillis() - startTime);
        }
    }
}
