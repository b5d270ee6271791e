package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;

/**
 * Registers the manager's listeners on the link client once it has connected to the link service;
 * the client registers listeners only on a connected service.
 */
class ManagerServiceConnectedListener implements KwaiLinkServiceConnectedListener {

    final KwaiSignalManager manager;

    ManagerServiceConnectedListener(KwaiSignalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKwaiLinkServiceConnected() {
        manager.registerLinkListeners();
    }
}
