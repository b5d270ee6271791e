/*
 * Runnable that sends one error code and message to each non-null listener in manager.micUsers
 * through onError.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class NotifyFailRunnable implements Runnable {

    @Override
    public void run() {
        if (!manager.micUsers.isEmpty()) {
            for (LinkMicListener listener : manager.micUsers) {
                if (listener != null)
                    listener.onError(code, message);
            }

        }
    }

    /**
     * Code and message are fixed at construction, so listeners get the values from when the
     * runnable was created, not when it runs.
     */
    final int code;
    final String message;
    final LinkMicManager manager;

    NotifyFailRunnable(LinkMicManager manager, int code, String message) {
        this.manager = manager;
        this.code = code;
        this.message = message;
    }
}
