/*
 * Handles the kit's call-stop event on the work thread. It pairs the stop with a pending exit
 * request, or records it for a later ExitRoomTask.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.text.TextUtils;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;

class CallStopTask implements Runnable {

  final AryaLinkMic linkMic;
  final String callId;

  CallStopTask(AryaLinkMic linkMic, String callId) {
    this.linkMic = linkMic;
    this.callId = callId;
  }

  @Override
  public void run() {
    // A stop for a different call while a new entry is pending is ignored, so it cannot reset that
    // entry's state.
    if (linkMic.state == AryaLinkMic.STATUS_ENTER_PENDING && !TextUtils.equals(linkMic.currentRoomId, callId)) {
      linkMic.logInfo("onCallStop -- exited callId not equals cur target enter, maybe switch to a new callId");
      return;
    }
    linkMic.state = AbsLinkMic.STATUS_UNINIT;
    // The exit came first: cancel its timeout and drop it. Otherwise the stop is recorded so
    // ExitRoomTask can finish without waiting.
    if (linkMic.pendingExitCallbacks.get(callId) != null) {
      linkMic.logInfo("onCallStop -- already called exitRoom");
      linkMic.removeExitRoomMessage();
      linkMic.pendingExitCallbacks.remove(callId);
    } else {
      linkMic.logInfo("onCallStop -- recv push but not call exitRoom before");
      linkMic.stoppedRoomIds.add(callId);
    }
  }
}
