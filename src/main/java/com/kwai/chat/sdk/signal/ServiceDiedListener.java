/*
 * Recovers from a dead link service: it registers the manager's link listeners again and calls
 * login with the stored user id, device id and session key. That submits InitLinkTask, which
 * restarts the link with them.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;

class ServiceDiedListener implements KwaiLinkServiceDiedListener {

    final KwaiSignalManager manager;

    ServiceDiedListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKwaiLinkServiceDied() {
        Logger.warn("kwailink service died.");
        manager.registerLinkListeners();
        manager.login(
                manager.getUserInfo().getUserId(),
                manager.getUserInfo().getDeviceId(),
                manager.getUserInfo().getSessionKey(),
                true,
                manager.sendStateListener);
    }
}
