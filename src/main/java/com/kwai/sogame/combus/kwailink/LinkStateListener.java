/*
 * Turns link client events into app actions. It logs in again on the shared manager, refreshes the
 * token in the background, or posts event-bus notices. It also writes the manager's connectState
 * and hasSessionKey fields, which it shares with the manager.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.common.event.EventBus2;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.TokenManager;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;

class LinkStateListener implements LinkEventListener {

    final KwaiLinkClientManager manager;

    LinkStateListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceTokenValid() {
        Logger.warn("kwailink get servicetoken");
        // Server login is attempted only for a logged-in account; otherwise the valid token is
        // just logged.
        if (AccountManager.getInstance().isLoggedIn()) {
            manager.loginToServer();
        }
    }

    @Override
    public void onInvalidPacket() {
        Logger.warn("kwailink invalid packet");
    }

    @Override
    public void onConnectStateChanged(final int oldState, final int newState) {
        Logger.info("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState + " ,mCurrentState=" + manager.connectState);
        // Compares against the stored state before overwriting it, not against oldState. With
        // stored 2 and newState 2, no event is posted even if oldState was 1.
        boolean hasConnectStateChanged = manager.connectState != newState;
        manager.connectState = newState;
        // The session-key flag is refreshed on every state callback, even when the state itself is
        // unchanged.
        manager.hasSessionKey = manager.getClient().hasSessionKey();
        if (hasConnectStateChanged) {
            EventBus2.post(new SendAvailableStateChangeEvent());
        }
    }

    @Override
    public void onInvalidServiceToken() {
        Logger.warn("kwailink invalid servicetoken");
        // Token refresh runs on the serial background executor, so it stays off the callback
        // thread and refreshes run one at a time.
        BackgroundExecutor.executeSerially(() -> TokenManager.getInstance().refreshAppServiceToken());
    }

    @Override
    public void onRelogin(int reasonCode, String reasonMsg) {
        Logger.warn("kwailink relogin, reasonCode=" + reasonCode + ", reasonMsg=" + reasonMsg);
        // The server's reason message is carried in the KickOffEvent; the reason code is only
        // logged.
        EventBus2.post(new KickOffEvent(reasonMsg));
    }

    @Override
    public void onIgnoredAction() {
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        Logger.warn("kwailink ignore action due to logoff, isLogin=" + isLogin);
        // Ignored actions trigger a fresh login only while the account is still logged in.
        if (isLogin) {
            manager.loginToServer();
        }
    }
}
