/*
 * On success of an enable call, marks the speaker open in the manager's mic state, skipping the
 * update when no mic state exists yet; errors and warnings are ignored.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class LinkMicEnableListener implements StatusCallback {

  final LinkMicManager manager;

  LinkMicEnableListener(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    if (manager.micState != null) {
      manager.micState.setSpeakerOpen(true);
    }
  }

  @Override
  public void onError(int error, String desc) {}

  @Override
  public void onWarning(int warning, String desc) {}
}
