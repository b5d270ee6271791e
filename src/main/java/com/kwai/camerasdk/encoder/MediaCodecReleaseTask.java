/*
 * Runnable that stops and releases the encoder's MediaCodec, logs any failure, then counts down
 * the latch so a waiting thread can go on.
 */
package com.kwai.camerasdk.encoder;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class MediaCodecReleaseTask implements Runnable {
  final MediaCodecEncoder encoder;
  final CountDownLatch cleanBarrier;

  MediaCodecReleaseTask(MediaCodecEncoder encoder, CountDownLatch cleanBarrier) {
    this.encoder = encoder;
    this.cleanBarrier = cleanBarrier;
  }

  @Override
  public void run() {
    try {
      encoder.mediaCodec.stop();
      encoder.mediaCodec.release();
    } catch (Exception e) {
      Log.e("MediaCodecEncoder", "Media codec stop failed.", e);
    }
    // Reached after the catch, so waiters are released even when stop or release throws.
    cleanBarrier.countDown();
  }
}
