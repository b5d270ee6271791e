/*
 * Implements the service-created callback by writing one log line. It keeps the manager it is
 * constructed with but does not use it in this callback.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.ServiceCreateListener;

class KwaiLinkCreatedListener implements ServiceCreateListener {

    final KwaiLinkClientManager manager;

    KwaiLinkCreatedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceCreated() {
        Logger.info("kwailink service created.");
    }

}
