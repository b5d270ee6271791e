/*
 * Receives kit events. It forwards call start and call stop to AryaLinkMic, which posts them to
 * its work thread. It logs the network event, and on a speaker change it caches the active-speaker
 * list.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.annotation.SuppressLint;

import com.kwai.video.ksrtckit.KSRtcKit;

class RtcEventListener implements KSRtcKit.KSRtcEventListener {
  final AryaLinkMic linkMic;

  RtcEventListener(AryaLinkMic linkMic) {
    this.linkMic = linkMic;
  }

  @SuppressLint("SwitchIntDef")
  @Override
  public void onEvent(String callId, int event) {
    // Codes come from the kit and the log text names each case; other codes are ignored.
    switch (event) {
      case 1000:
        linkMic.logInfo("EVENT_CALL_START  callId = " + callId);
        linkMic.handleCallStart(callId);
        break;
      case 1001:
        linkMic.logInfo("EVENT_CALL_STOP  callId = " + callId);
        linkMic.handleCallStop(callId);
        break;
      case 1002:
        linkMic.logInfo("EVENT_NETWORK_NOT_GOOD");
        break;
      case 1003:
        linkMic.logInfo("KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED");
        if (linkMic.rtcKit != null) {
          // Written directly, not through the work thread; getVoiceEnergy reads this cache.
          linkMic.activeSpeakers = linkMic.rtcKit.getActiveSpeakers();
        }
        break;
    }
  }
}
