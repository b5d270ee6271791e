/*
 * Routes messages queued on the AryaLinkMic work looper back into that instance. These are the
 * delayed enter and exit timeouts, which carry the room id and callback in a Pair2, and the
 * repeating energy update.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

class AryaHandler extends LooperHandler {
  final AryaLinkMic linkMic;

  AryaHandler(AryaLinkMic linkMic, String tag) {
    super(tag);
    this.linkMic = linkMic;
  }

  @Override
  protected void handleMessage(Message msg) {
    switch (msg.what) {
      case AryaLinkMic.EVENT_ENTER_ROOM_TIMEOUT:
        // The cast is guarded, so a timeout message without a Pair2 payload is ignored.
        if (msg.obj instanceof Pair2) {
          final Pair2<String, ResultCallback> tmp = (Pair2<String, ResultCallback>) msg.obj;
          linkMic.handleEnterRoomTimeout(tmp.first, tmp.second);
        }
        break;
      case AryaLinkMic.EVENT_EXIT_ROOM_TIMEOUT:
        if (msg.obj instanceof Pair2) {
          final Pair2<String, ResultCallback> tmp = (Pair2<String, ResultCallback>) msg.obj;
          linkMic.handleExitRoomTimeout(tmp.first, tmp.second);
        }
        break;
      case AryaLinkMic.EVENT_ENERGY_UPDATE:
        // arg1 is passed on as the value to broadcast. arg2 of 1, set by sendVolumeUpdate when
        // sendSpeaker is true, turns shouldSendEnergyUpdate off, which makes applyAudioOutputType
        // queue the next update.
        linkMic.applyAudioOutputType(msg.arg1, msg.arg2 != 1);
        break;
    }
  }
}
