/*
 * When the link service dies, it logs the event, registers the manager's listeners again and then
 * re-syncs the account link, in that order.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.ServiceDeathListener;

class KwaiLinkDeathListener implements ServiceDeathListener {

    final KwaiLinkClientManager manager;

    KwaiLinkDeathListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceDied() {
        Logger.info("kwailink service died.");
        manager.registerListeners();
        manager.syncAccountLink();
    }

}
