/*
 * Reacts to link events by keeping the manager's connectState and hasSessionKey fields current and
 * by posting app events. Receiving a service token and an action ignored during logoff both
 * re-sync the account link, but only while AccountManager2 reports a login. An invalid service
 * token starts a relogin on a background thread. A relogin notice posts a KickOffEvent that
 * carries the reason text.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.sogame.combus.LoginManager;
import com.kwai.sogame.combus.account.AccountManager2;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;

class KwaiLinkEventListener implements LinkEventListener {

    final KwaiLinkClientManager manager;

    KwaiLinkEventListener(KwaiLinkClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetServiceToken() {
        Logger.info("kwailink get servicetoken");
        if (AccountManager2.getInstance().isLogin()) {
            manager.syncAccountLink();
        }

    }

    @Override
    public void onInvalidPacket() {
        Logger.info("kwailink invalid packet");
    }

    @Override
    public void onConnectStateChanged(int oldState, int newState) {
        Logger.verbose("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState="
                + newState + " ,mCurrentState=" + manager.connectState);
        // The change test uses the stored state before it is overwritten. For example, with a
        // stored 1 and a new 2 the event is posted, while a repeated 2 only refreshes the
        // session-key flag.
        boolean differ = manager.connectState != newState;
        manager.connectState = newState;
        // The session-key flag is re-read on every state callback, even when the state did not
        // change.
        manager.hasSessionKey = manager.getClient().hasSessionKey();
        if (differ) {
            EventBusHelper.post(new SendAvailableStateChangeEvent());
        }
    }

    @Override
    public void onInvalidServiceToken() {
        Logger.info("kwailink invalid servicetoken");
        // Relogin is handed to a background task rather than run on the callback's thread.
        TaskExecutor.executeInBackground(() -> LoginManager.getInstance().relogin());
    }

    @Override
    public void onRelogin(int kickedReason, String kickedReasonExplain) {
        Logger.info("kwailink relogin, reasonCode=" + kickedReason + ", reasonMsg=" + kickedReasonExplain);
        EventBusHelper.post(new KickOffEvent(kickedReasonExplain));
    }

    @Override
    public void onIgnoreActionDueToLogoff() {
        boolean login = AccountManager2.getInstance().isLogin();
        Logger.info("kwailink ignore action due to logoff, isLogin=" + login);
        if (login) {
            manager.syncAccountLink();
        }
    }

}
