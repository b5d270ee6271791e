package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.LinkServiceDeathListener;

class ServiceDiedListener implements LinkServiceDeathListener {
    final KwaiLinkClientManager manager;

    ServiceDiedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceDied() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink service died");
        //reInit
        manager.registerListeners();
        manager.initLink();
    }
}
