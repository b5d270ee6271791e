/*
 * Runnable that, when run, calls initialize on the SessionManager it was given.
 */
package com.kwai.chat.kwailink.session;

class ManagerResetTask implements Runnable {
    final SessionManager manager;

    ManagerResetTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initialize();
    }
}
