/*
 * Forwards ConnectionManager token events to SessionManager.loginInternal, passing true for
 * onConnected and false for onDisconnected, each with the same Account it received.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.account.Account;
import com.kwai.chat.kwailink.account.ConnectionManager;

class ConnectionListener implements ConnectionManager.TokenObserver {
    final SessionManager manager;

    ConnectionListener(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(Account connection) {
        manager.loginInternal(true, connection);
    }

    @Override
    public void onDisconnected(Account connection) {
        manager.loginInternal(false, connection);
    }
}
