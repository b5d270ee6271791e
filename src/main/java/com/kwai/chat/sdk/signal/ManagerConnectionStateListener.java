package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.LinkEventListener;

/**
 * Turns the link's connect state changes into send availability reports; the other link events
 * are handled by the app's own link manager.
 */
class ManagerConnectionStateListener implements LinkEventListener {

    final KwaiSignalManager manager;

    ManagerConnectionStateListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int currentState) {
        manager.onSendAvailableStateChanged(KwaiLinkClient.isKwaiLinkConnected(currentState));
    }

    @Override
    public void onLinkEventGetServiceToken() {
    }

    @Override
    public void onLinkEventRelogin(int sessionKeyId, String serviceToken) {
    }

    @Override
    public void onLinkEventInvalidPacket() {
    }

    @Override
    public void onLinkEventInvalidServiceToken() {
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() {
    }
}
