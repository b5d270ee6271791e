/*
 * Runnable that passes the target string captured at construction to each non-null listener's
 * onStreamUrl.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class NotifyTargetRunnable implements Runnable {

    @Override
    public void run() {
        if (!manager.micUsers.isEmpty()) {
            for (LinkMicListener listener : manager.micUsers) {
                if (listener != null)
                    listener.onStreamUrl(target);
            }

        }
    }

    final String target;
    final LinkMicManager manager;

    NotifyTargetRunnable(LinkMicManager manager, String target) {
        this.manager = manager;
        this.target = target;
    }
}
