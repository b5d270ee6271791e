package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.LinkEventCallback;
import com.kwai.sogame.combus.TokenManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;

class LinkEventListener implements LinkEventCallback {

    final KwaiLinkClientManager manager;

    LinkEventListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectStateChanged(int oldState, int newState) {
        Logger.i(KwaiLinkClientManager.TAG, "onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState + " ,mCurrentState=" + manager.connectState);
        // Compares against the stored state, not oldState, so the event posts only when the
        // mirrored value actually changes.
        boolean needPost = manager.connectState != newState;
        manager.connectState = newState;
        // The session key is refreshed on every call, even when no event is posted.
        manager.hasSessionKey = manager.getLinkClient().hasSessionKey();
        if (needPost) {
            EventBusUtils.post(new KwaiLinkStateChangeEvent());
        }
    }

    @Override
    public void onFlowEvent(int flowDirection) {
    }

    @Override
    public void onGetServiceToken() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink get servicetoken");
        // Logs in again only when an account is logged in.
        if (AccountManager.getInstance().isLoggedIn()) {
            manager.initLink();
        }
    }

    @Override
    public void onInvalidPacket() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink invalid packet");
    }

    @Override
    public void onInvalidServiceToken() {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink invalid servicetoken");

        // The refresh is synchronous, so it runs on the long-task pool instead of the callback
        // thread.
        ThreadPools.executeLong(() -> TokenManager.getInstance().refreshAppServiceTokenSync());
    }

    @Override
    public void onRelogin(int code, String msg) {
        Logger.d(KwaiLinkClientManager.TAG, "kwailink relogin, reasonCode=" + code + ", reasonMsg=" + msg);
        // A server-forced relogin is surfaced as a kick-off that carries the server message. The
        // reason code is only logged.
        EventBusUtils.post(new KickOffEvent(msg));
    }

    @Override
    public void onIgnoreActionDueToLogoff() {
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        Logger.d(KwaiLinkClientManager.TAG, "kwailink ignore action due to logoff, isLogin=" + isLogin);
        // An action dropped because of logoff triggers a fresh login, but only for a logged-in
        // account.
        if (isLogin) {
            manager.initLink();
        }
    }

    @Override
    public void onServiceEvent() {
    }
}
