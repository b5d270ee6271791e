/*
 * MediaPlayer calls onSeekComplete when a seek finishes, which counts down the latch that
 * VideoSource.seekAndWait is blocked on and so lets that thread continue.
 */
package com.velbeno.plugin.magicemoji.filter.blend;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnSeekCompleteListener;

import java.util.concurrent.CountDownLatch;

class SeekCompleteListener implements OnSeekCompleteListener {

    final VideoSource owner;
    final CountDownLatch latch;

    SeekCompleteListener(VideoSource videoSource, CountDownLatch countDownLatch) {
        this.owner = videoSource;
        this.latch = countDownLatch;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        this.latch.countDown();
    }
}
