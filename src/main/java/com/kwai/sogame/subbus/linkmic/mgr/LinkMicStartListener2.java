/*
 * Handles the result of a start call. Success opens both the microphone and the speaker when mic
 * state exists, switches to TalkingStatus or else posts a state update, sends the default payload
 * and queues an open report. Errors and warnings report START_LINK_MIC_FAILED with the engine type
 * and code, and a warning posts a state update first.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.TalkingStatus;

import java.util.HashMap;

class LinkMicStartListener2 implements StatusCallback {

  final LinkMicManager manager;

  LinkMicStartListener2(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    if (manager.micState != null) {
      manager.micState.setMicOpen(true);
      manager.micState.setSpeakerOpen(true);
    }
    if (!manager.switchStatus(TalkingStatus.class)) {
      manager.postStateUpdate();
    }
    manager.sendDefaultPayload();
    // The report is posted rather than run here, so it executes later through the message handler
    // instead of inside this callback.
    manager.messageHandler.post(new LinkMicStartReport(this));
  }

  @Override
  public void onError(int error, String desc) {
    HashMap<String, String> params = new HashMap<>();
    params.put("engineType", String.valueOf(manager.engine.getType()));
    params.put("code", String.valueOf(error));
    StatisticsReporter.report("START_LINK_MIC_FAILED", params);
  }

  @Override
  public void onWarning(int warning, String desc) {
    manager.postStateUpdate();
    HashMap<String, String> params = new HashMap<>();
    params.put("engineType", String.valueOf(manager.engine.getType()));
    params.put("code", String.valueOf(warning));
    StatisticsReporter.report("START_LINK_MIC_FAILED", params);
  }
}
