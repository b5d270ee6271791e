/*
 * Runs when the link service connects. On the short-task pool it reattaches the manager's
 * listeners to the client and copies the client's connect state and session-key flag into the
 * manager's cached fields. It then posts a KwaiLinkStateChangeEvent if the cached state changed.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;

class ServiceConnectedListener implements KwaiLinkServiceConnectedListener {
    final KwaiLinkClientManager manager;

    ServiceConnectedListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKwaiLinkServiceConnected() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink service connected");
        ThreadPools.executeShort(() -> {
            manager.registerListeners();
            int linkConnectState = manager.getLinkClient().getKwaiLinkConnectState();
            // The comparison is made before the cached state is overwritten, so the log line below
            // still shows the old values.
            boolean needPost = manager.connectState != linkConnectState;
            Logger.d(KwaiLinkClientManager.TAG, "kwailink service connected, mHasSessionKey=" + manager.hasSessionKey + ", mKwaiLinkCurrentConnectState=" + manager.connectState + ",linkConnectState=" + linkConnectState);
            manager.hasSessionKey = manager.getLinkClient().hasServiceTokeAndSessionKey();
            manager.connectState = linkConnectState;
            if (needPost) {
                EventBusUtils.post(new KwaiLinkStateChangeEvent());
            }
        });
    }
}
