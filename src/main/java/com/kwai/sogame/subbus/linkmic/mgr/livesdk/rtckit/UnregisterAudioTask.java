/*
 * Work-thread task behind unregisterAudioDataCallback; it only clears the kit's audio effect cache
 * and does nothing without a kit.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

class UnregisterAudioTask implements Runnable {

  final AryaLinkMic linkMic;

  UnregisterAudioTask(AryaLinkMic linkMic) {
    this.linkMic = linkMic;
  }

  @Override
  public void run() {
    linkMic.logInfo("unregisterAudioDataCallback");
    if (linkMic.rtcKit != null) {
      linkMic.rtcKit.clearAudioEffectCache();
    }
  }
}
