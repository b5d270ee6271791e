/*
 * Runnable that refreshes micState from buildRoomParams and then reports its status and message to
 * each non-null listener through onError, the same channel NotifyFailRunnable uses; the values are
 * read at run time, after the refresh.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class NotifyMicStatusRunnable implements Runnable {

    @Override
    public void run() {
        manager.micState.update(manager.buildRoomParams());
        if (!manager.micUsers.isEmpty()) {
            for (LinkMicListener listener : manager.micUsers) {
                if (listener != null)
                    listener.onError(manager.micState.getStatus(), manager.micState.getStatusMessage());
            }

        }
    }

    final LinkMicManager manager;

    NotifyMicStatusRunnable(LinkMicManager manager) {
        this.manager = manager;
    }

}
