/*
 * When the link service connects, a TaskExecutor task registers the manager's listeners. It then
 * copies the client's connect state and session-key flag into the manager. If the connect state
 * changed, it posts SendAvailableStateChangeEvent, matching the change check in the event
 * listener.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.ServiceConnectListener;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;

class KwaiLinkServiceConnectListener implements ServiceConnectListener {
    final KwaiLinkClientManager manager;

    KwaiLinkServiceConnectListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected() {
        Logger.info("kwailink service connected.");
        TaskExecutor.execute(() -> {
            manager.registerListeners();
            int linkConnectState = manager.getClient().getConnectState();
            // The change is computed before connectState is overwritten, so the log line below
            // shows the old stored values beside the new state.
            boolean differ = manager.connectState != linkConnectState;
            Logger.info("kwailink service connected, mHasSessionKey=" + manager.hasSessionKey
                    + ", mKwaiLinkCurrentConnectState=" + manager.connectState + ",linkConnectState=" + linkConnectState);
            // The session-key flag is refreshed even when the state is unchanged, but a change in
            // the session key alone posts no event.
            manager.hasSessionKey = manager.getClient().hasSessionKey();
            manager.connectState = linkConnectState;
            if (differ) {
                EventBusHelper.post(new SendAvailableStateChangeEvent());
            }
        });
    }

}
