/*
 * Performs room entry on the work thread. If the kit already reported this room's call start,
 * entry completes at once. Otherwise the request is parked in pendingEnterRooms with a 10-second
 * timeout until CallStartTask matches it. currentRoomId is set first, so exit and stop handling
 * refer to this room.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

class EnterRoomTask implements Runnable {

  final AryaLinkMic linkMic;
  final LinkMicInitParams params;
  final boolean openSpeaker;
  final String roomId;
  final ActionCallback callback;

  EnterRoomTask(AryaLinkMic linkMic, LinkMicInitParams params, boolean openSpeaker, String roomId,
                       ActionCallback callback) {
    this.linkMic = linkMic;
    this.params = params;
    this.openSpeaker = openSpeaker;
    this.roomId = roomId;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The mic flag comes from params.isAutoSpeak. The speaker is on if the caller asked for it or
    // params.isAutoMic is set. Example: openSpeaker false, isAutoSpeak true and isAutoMic true
    // give mic open and speaker on.
    boolean realOpenMic = params.isAutoSpeak();
    boolean realSpeaker = openSpeaker || params.isAutoMic();
    linkMic.logInfo("realEnterRoom with roomId = " + roomId + "\nopenMic = " + realOpenMic + "\nopenSpeaker = " + realSpeaker);
    linkMic.currentRoomId = roomId;
    // Call start already arrived: consume it, mark the state entered and apply the flags. onReady
    // and onSuccess are called only when a kit exists, so without one the callback gets nothing on
    // this path.
    if (linkMic.pushedRoomIds.contains(roomId)) {
      linkMic.pushedRoomIds.remove(roomId);
      linkMic.state = AryaLinkMic.STATUS_ENTER_SUCCESS;
      linkMic.logDebug("enterRoom " + roomId + " -- already recv push");
      if (linkMic.rtcKit != null) {
        linkMic.logInfo("realEnterRoom setMuteMicrophone openMic = " + realOpenMic + ", openSpeaker=" + realSpeaker);
        linkMic.rtcKit.setMuteMicrophone(realOpenMic ? 11 : 10);
        linkMic.rtcKit.setMuteAudioOutput(!realSpeaker);
        if (callback != null) {
          callback.onReady();
          callback.onSuccess(null);
        }
      }
    } else {//先进入房间，再开麦克风
      // Already in a room: stop the current call first, then wait exactly as a fresh entry does.
      if (linkMic.isInRoom()) {
        linkMic.logDebug("try enterRoom " + roomId + " while now is in AnotherRoom!");
        if (linkMic.rtcKit != null) {
          linkMic.rtcKit.stop();
        }
        // onReady fires now; the final onSuccess or onError comes later from CallStartTask or the
        // timeout.
        linkMic.sendEnterRoomMessage(roomId, callback);
        if (callback != null) {
          callback.onReady();
        }
        Triple<ResultCallback, Boolean, Boolean> value =
            new Triple<ResultCallback, Boolean, Boolean>(callback, realOpenMic, realSpeaker);
        // Keyed by room id, so a repeat request for the same room replaces the earlier one.
        linkMic.pendingEnterRooms.put(roomId, value);
        linkMic.state = AryaLinkMic.STATUS_ENTER_PENDING;
      } else {
        linkMic.logInfo("try enterRoom " + roomId + " and current not in room");
        // Same waiting path as above, without a call to stop first.
        linkMic.sendEnterRoomMessage(roomId, callback);
        if (callback != null) {
          callback.onReady();
        }
        Triple<ResultCallback, Boolean, Boolean> value =
            new Triple<ResultCallback, Boolean, Boolean>(callback, realOpenMic, realSpeaker);
        linkMic.pendingEnterRooms.put(roomId, value);
        linkMic.state = AryaLinkMic.STATUS_ENTER_PENDING;
      }
    }
  }
}
