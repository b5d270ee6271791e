/*
 * KwaiLinkClientManager.init sets this as the client's service-created listener. On that callback
 * it only writes a debug log line.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.ConnectionListener;

class ServiceCreatedListener implements ConnectionListener{

   final KwaiLinkClientManager manager;

    ServiceCreatedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink service created");
    }
}
