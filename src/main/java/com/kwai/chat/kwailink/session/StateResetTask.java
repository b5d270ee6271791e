/*
 * Stops KwaiLinkAlarm and drops back to SM_NO_STATE. In either master state it closes and clears
 * the master session; in SM_TRING_SESSION it closes all trying sessions. In any other state only
 * the alarm is stopped.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.service.KwaiLinkAlarm;

class StateResetTask implements Runnable {
    final SessionManager manager;

    StateResetTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        KwaiLinkAlarm.stop();
        if (manager.state == SessionManager.State.SM_MASTER_SESSION
                || manager.state == SessionManager.State.SM_MASTER_SESSION_REGISTERED) {
            if (manager.masterSession != null) {
                manager.masterSession.close();
                manager.masterSession = null;
            }
            manager.setState(SessionManager.State.SM_NO_STATE);

        } else if (manager.state == SessionManager.State.SM_TRING_SESSION) {
            // interruptedSessions is cleared first, so it holds exactly the current trying
            // sessions when closeSessions runs.
            manager.interruptedSessions.clear();
            manager.interruptedSessions.addAll(manager.tryingSessions);
            manager.closeSessions(manager.interruptedSessions);
            manager.setState(SessionManager.State.SM_NO_STATE);
        }
    }
}
