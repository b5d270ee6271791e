/*
 * Reacts to the result of a close call: on success it marks the microphone closed, pushes the new
 * state and the default payload, then queues a close statistics report, while errors and warnings
 * are ignored.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class LinkMicCloseListener implements StatusCallback {

  final LinkMicManager manager;

  LinkMicCloseListener(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    manager.micState.setMicOpen(false);
    manager.postStateUpdate();
    manager.sendDefaultPayload();
    manager.messageHandler.post(new LinkMicCloseReport(this));
  }

  @Override
  public void onError(int error, String desc) {}

  @Override
  public void onWarning(int warning, String desc) {}
}
