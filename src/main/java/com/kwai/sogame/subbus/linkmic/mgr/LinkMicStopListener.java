/*
 * Handles a successful stop by closing both the microphone and the speaker, posting the state
 * update, sending the default payload and queuing a close report; errors and warnings are ignored.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class LinkMicStopListener implements StatusCallback {

  final LinkMicManager manager;

  LinkMicStopListener(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    manager.micState.setMicOpen(false);
    manager.micState.setSpeakerOpen(false);
    manager.postStateUpdate();
    manager.sendDefaultPayload();
    manager.messageHandler.post(new LinkMicStopReport(this));
  }

  @Override
  public void onError(int error, String desc) {}

  @Override
  public void onWarning(int warning, String desc) {}
}
