/*
 * On success of a disable call, marks the speaker closed in the manager's mic state, skipping the
 * update when no mic state exists yet; errors and warnings are ignored.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class LinkMicDisableListener implements StatusCallback {

  final LinkMicManager manager;

  LinkMicDisableListener(LinkMicManager manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(Object result) {
    if (manager.micState != null) {
      manager.micState.setSpeakerOpen(false);
    }
  }

  @Override
  public void onError(int error, String desc) {}

  @Override
  public void onWarning(int warning, String desc) {}
}
