/*
 * Handles the kit's call-start event on the work thread. It completes a pending enter request for
 * the room, or records the start for a later EnterRoomTask.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

class CallStartTask implements Runnable {

  final String roomId;
  final AryaLinkMic linkMic;

  CallStartTask(AryaLinkMic linkMic, String roomId) {
    this.roomId = roomId;
    this.linkMic = linkMic;
  }

  @Override
  public void run() {
    // The state becomes entered even when no request is pending.
    linkMic.state = AryaLinkMic.STATUS_ENTER_SUCCESS;
    Triple<ResultCallback, Boolean, Boolean> value;
    // The enter request came first: cancel its timeout, apply its mic and speaker choice, report,
    // then drop it. Example: openMic true and openSpeaker false give microphone mode 11 and muted
    // output.
    if ((value = linkMic.pendingEnterRooms.get(roomId)) != null) {
      linkMic.logInfo("onCallStart -- already called enterRoom with roomId = " + roomId + "\nopenMic = " + value.second + "\nopenSpeaker = " + value.third);
      linkMic.removeEnterRoomMessage();
      ResultCallback callback = value.first;
      linkMic.logInfo("onCallStart setMuteMicrophone PAUSE_RECORDING openMic = " + value.second);
      if (linkMic.rtcKit != null) {
        linkMic.rtcKit.setMuteMicrophone(value.second ? 11 : 10);
        linkMic.rtcKit.setMuteAudioOutput(!value.third);
        if (callback != null) {
          callback.onSuccess(null);
        }
      } else {
        // Without a kit the request fails with -10, but it is still removed from the pending map
        // below.
        linkMic.logError("RtcKit Object Empty!");
        if (callback != null) {
          callback.onError(-10, "RtcKit Object Empty!");
        }
      }
      linkMic.pendingEnterRooms.remove(roomId);
    } else {
      // The event came first: remember the room so a later EnterRoomTask can finish at once, and
      // meanwhile hold the mic at 10 with output muted.
      linkMic.logInfo("onCallStart -- recv push but not call enterRoom before");
      linkMic.pushedRoomIds.add(roomId);
      if (linkMic.rtcKit != null) {
        linkMic.rtcKit.setMuteMicrophone(10);
        linkMic.rtcKit.setMuteAudioOutput(true);
      }
    }
  }
}
