/*
 * When the link service dies, this reattaches the manager's listeners and restarts the link with
 * the current account credentials.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;

class ServiceDiedListener implements KwaiLinkServiceDiedListener {
    final KwaiLinkClientManager manager;

    ServiceDiedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKwaiLinkServiceDied() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink service died");
        //reInit
        manager.registerListeners();
        // Runs on the callback's own thread. initLink also sets up signal app info if init has not
        // done so.
        manager.initLink();
    }
}
