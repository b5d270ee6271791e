package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.LinkServiceCreateListener;

class ServiceCreatedListener implements LinkServiceCreateListener{

   final KwaiLinkClientManager manager;

    ServiceCreatedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceCreated() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink service created");
    }
}
