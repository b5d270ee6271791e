/*
 * Relays Session events to SessionManager by logging each one and calling sendMessage with a fixed
 * first argument per event: 1 for connect results, 2 for register results, 3 for disconnects and 8
 * for invalid packets.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

class SessionCallback implements Session.SessionListener {
    final SessionManager manager;

    SessionCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectResult(Session session, boolean isConnected, int reason) {
        KwaiLinkLogger.logInfo("SessionManager", "onSessOpenResult, succ=" + isConnected
                + ", SN=" + session.getSessionNo() + ", failReason=" + reason);
        // The boolean outcome is passed as 1 or 0 in the second argument and the fail reason in
        // the third.
        manager.sendMessage(1, isConnected ? 1 : 0, reason, session, -1, false);
    }

    @Override
    public void onRegisterResult(Session session, boolean isRegisted, int reason) {
        KwaiLinkLogger.logInfo("SessionManager", "onSessRegisterResult, succ=" + isRegisted
                + ", errCode=" + reason + ", SN=" + session.getSessionNo());
        manager.sendMessage(2, isRegisted ? 1 : 0, reason, session, -1, false);
    }

    @Override
    public void onSessionDisconnected(Session session) {
        KwaiLinkLogger.logInfo("SessionManager", "onSessDisconnect SN=" + session.getSessionNo());
        // A disconnect has no outcome or reason, so both slots carry -1.
        manager.sendMessage(3, -1, -1, session, -1, false);
    }

    @Override
    public void onPacketInvalid(Session session, int errCode) {
        KwaiLinkLogger.logInfo("SessionManager", "onSessRcvInvalidPacket SN=" + session.getSessionNo());
        // Here the error code goes in the second slot, not the third.
        manager.sendMessage(8, errCode, -1, session, -1, false);
    }
}
