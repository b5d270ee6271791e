/*
 * Receives link events from the client and turns them into app reactions through the shared
 * KwaiLinkClientManager. It updates the cached connect state and session-key flag, and it restarts
 * the link when a token arrives or an action is ignored after logoff while a user is logged in. It
 * refreshes the service token on the long-task pool when the token is invalid, and it posts a
 * KickOffEvent on relogin.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;

class LinkEventListener implements com.kwai.chat.kwailink.client.LinkEventListener {

    final KwaiLinkClientManager manager;

    LinkEventListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) {
        Logger.i(KwaiLinkClientManager.TAG, "onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState + " ,mCurrentState=" + manager.connectState);
        // Compared against the cached state rather than oldState, so an event is posted only when
        // the cached value changes. For example, cached 2 and new 2 posts nothing even if oldState
        // was 1.
        boolean needPost = manager.connectState != newState;
        manager.connectState = newState;
        // Refreshed on every state callback, even when no event is posted.
        manager.hasSessionKey = manager.getLinkClient().hasServiceTokeAndSessionKey();
        if (needPost) {
            EventBusUtils.post(new KwaiLinkStateChangeEvent());
        }
    }

    public void onFlowEvent(int flowDirection) {
    }

    @Override
    public void onLinkEventGetServiceToken() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink get servicetoken");
        if (AccountManager.getInstance().isLoggedIn()) {
            // initLink rereads the credentials, so the link restarts with whatever token
            // AccountManager now holds.
            manager.initLink();
        }
    }

    @Override
    public void onLinkEventInvalidPacket() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink invalid packet");
    }

    @Override
    public void onLinkEventInvalidServiceToken() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink invalid servicetoken");

        // The synchronous refresh is handed to the long-task pool, so this callback returns
        // without waiting for it.
        ThreadPools.executeLong(() -> TokenManager.getInstance().refreshAppServiceTokenSync());
    }

    @Override
    public void onLinkEventRelogin(int code, String msg) {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink relogin, reasonCode=" + code + ", reasonMsg=" + msg);
        // Only the message reaches the event; the reason code is logged and dropped.
        EventBusUtils.post(new KickOffEvent(msg));
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() {
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        Logger.d(KwaiLinkClientManager.TAG, "kwailink ignore action due to logoff, isLogin=" + isLogin);
        if (isLogin) {
            // A logoff that skipped an action while a user is still logged in restarts the link.
            // If nobody is logged in, the event is only logged.
            manager.initLink();
        }
    }

    public void onServiceEvent() {
    }
}
