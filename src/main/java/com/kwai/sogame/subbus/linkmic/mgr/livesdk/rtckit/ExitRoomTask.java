/*
 * Performs room exit on the work thread for currentRoomId. When the kit's call stop was already
 * recorded, it completes at once. Otherwise it stops the kit and registers the exit for
 * CallStopTask with a 10-second timeout. Any pending enter for the room is dropped first, and
 * currentRoomId is cleared at the end.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.text.TextUtils;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

class ExitRoomTask implements Runnable {
  final AryaLinkMic linkMic;
  final ResultCallback callback;

  ExitRoomTask(AryaLinkMic aryaLinkMic, ResultCallback callback) {
    this.linkMic = aryaLinkMic;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Null becomes empty, so the lookups and isEmpty check below handle "no target room" the same
    // way.
    if (linkMic.currentRoomId == null) {
      linkMic.currentRoomId = "";
    }
    linkMic.logInfo("exitRoom  curTargetRoomId = " + linkMic.currentRoomId);
    linkMic.pendingEnterRooms.remove(linkMic.currentRoomId);
    // The stop already arrived: consume it; onSuccess is reported only when a kit exists.
    if (linkMic.stoppedRoomIds.contains(linkMic.currentRoomId)) {
      linkMic.stoppedRoomIds.remove(linkMic.currentRoomId);
      linkMic.state = AbsLinkMic.STATUS_UNINIT;
      linkMic.logDebug("exitRoom " + linkMic.currentRoomId + " -- already recv push");
      if (linkMic.rtcKit != null) {
        linkMic.rtcKit.stop();
        if (callback != null) {
          callback.onSuccess(null);
        }
      }
    } else {
      linkMic.logDebug("try exitRoom " + linkMic.currentRoomId + " without recv push!");
      // On this path success is reported before the stop is confirmed.
      if (callback != null) {
        callback.onSuccess(null);
      }
      // With no target room there is nothing to stop and no timeout is scheduled, but the state
      // still resets.
      if (!TextUtils.isEmpty(linkMic.currentRoomId)) {
        if (linkMic.rtcKit != null) {
          linkMic.rtcKit.stop();
        }
        linkMic.sendExitRoomMessage(linkMic.currentRoomId, callback);//消息发一个延时
        linkMic.pendingExitCallbacks.put(linkMic.currentRoomId, callback);
      }
      linkMic.state = AbsLinkMic.STATUS_UNINIT;
    }
    linkMic.currentRoomId = "";
  }
}
