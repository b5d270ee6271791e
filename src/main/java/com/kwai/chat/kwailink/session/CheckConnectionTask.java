/*
 * Runnable that makes SessionManager re-check its connection: when the app is in the background in
 * power-save mode and the master session's server profile reports protocol 3, it calls retryOpen;
 * otherwise it posts ACTION_CHECK_CONNECTION.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

class CheckConnectionTask implements Runnable {
    final SessionManager manager;

    CheckConnectionTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 不具备后台运行能力且在后台时，断开QUIC连接
        if (LinkSwitch.isBackground() && LinkSwitch.isPowerSaveMode()
                && manager.masterSession != null && manager.masterSession.getServerProfile() != null
                && manager.masterSession.getServerProfile().getProtocol() == 3) {
            KwaiLinkLogger.logInfo("SessionManager", "Network not available when background, disconnect QUIC connection now");
            manager.retryOpen();
            // Returning here skips the check action below, so each run takes exactly one of the
            // two paths.
            return;
        }

        KwaiLinkLogger.logInfo("SessionManager", "checkConnection as 3s has gone.");
        manager.postAction(SessionManager.Action.ACTION_CHECK_CONNECTION, null, -1);
    }
}
