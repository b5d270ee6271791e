/*
 * Counts down a shared latch when the media player reports that a seek has finished, letting a
 * thread that waits on that latch continue.
 */
package com.velbeno.plugin.magicemoji.filter.video;

import android.media.MediaPlayer;

import java.util.concurrent.CountDownLatch;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoSeekRunnable filter;
    final CountDownLatch latch;

    SeekCompleteListener(VideoSeekRunnable seekRunnable, CountDownLatch countDownLatch) {
        this.filter = seekRunnable;
        this.latch = countDownLatch;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Counts down once for each seek-complete callback.
        this.latch.countDown();
    }
}
