/*
 * Reacts, on behalf of SessionManager, to runtime changes reported by LinkSwitch. With no usable
 * network it calls retryOpen and stops. Otherwise it starts KwaiLinkAlarm when alarms are enabled
 * and a token exists, then calls forceOpen if the network changed or checkConnection if it did
 * not.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.service.KwaiLinkAlarm;
import com.kwai.chat.kwailink.account.ConnectionManager;

class NetworkChangeListener implements LinkSwitch.RuntimeObserver {
    final SessionManager manager;

    NetworkChangeListener(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRuntimeChanged(LinkSwitch.RuntimeInfo lastRuntime, final LinkSwitch.RuntimeInfo runtime, boolean networkChanged) {
        KwaiLinkLogger.logInfo("SessionManager", "Runtime Change, last=" + lastRuntime.getDescription()
                + ", now=" + runtime.getDescription() + ", curState=" + manager.state);

        if (LinkSwitch.isNetworkUnavailable()) {
            manager.retryOpen();
            return;
        }

        if (LinkSwitch.isAlarmEnabled() && ConnectionManager.getInstance().hasToken()) {
            KwaiLinkAlarm.start();
        }

        if (networkChanged) {
            manager.forceOpen();
        } else {
            manager.checkConnection();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh only calls checkFakeConnection and skips the network and alarm checks above.
        manager.checkFakeConnection();
    }
}
