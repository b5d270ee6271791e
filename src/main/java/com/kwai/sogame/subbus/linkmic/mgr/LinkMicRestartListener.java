/*
 * Handles the result of a restart call. Success opens the microphone but leaves the speaker state
 * as it is, tries to switch the manager to TalkingStatus, sends the default payload and queues an
 * open report. Errors and warnings both report START_LINK_MIC_FAILED with the engine type and the
 * numeric code.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.TalkingStatus;

import java.util.HashMap;

class LinkMicRestartListener implements StatusCallback {

  final LinkMicManager manager;

  LinkMicRestartListener(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    if (manager.micState != null) {
      manager.micState.setMicOpen(true);
    }
    // A state update is posted here only when switchStatus returns false, so a successful switch
    // skips this extra update.
    if (!manager.switchStatus(TalkingStatus.class)) {
      manager.postStateUpdate();
    }
    manager.sendDefaultPayload();
    manager.messageHandler.post(new LinkMicRestartReport(this));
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
    // A warning also refreshes the posted state before reporting, which onError does not do.
    manager.postStateUpdate();
    HashMap<String, String> params = new HashMap<>();
    params.put("engineType", String.valueOf(manager.engine.getType()));
    params.put("code", String.valueOf(warning));
    StatisticsReporter.report("START_LINK_MIC_FAILED", params);
  }
}
