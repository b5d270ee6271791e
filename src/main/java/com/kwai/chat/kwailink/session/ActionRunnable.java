/*
 * Runs one stored action with its data against the manager's current state object, passing the
 * manager itself back.
 */
package com.kwai.chat.kwailink.session;

class ActionRunnable implements Runnable {

    final SessionManager gate;
    final SessionManager.Action action;
    final Object data;

    ActionRunnable(SessionManager manager, SessionManager.Action npt, Object o) {
        gate = manager;
        action = npt;
        data = o;
    }

    @Override
    public void run() {
        gate.state.act(action, data, gate);
    }
}
