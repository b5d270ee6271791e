/*
 * Runnable that calls manager.joinRoom and then, on the same thread and only after joinRoom
 * returns, runs the optional callback.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;

class RejoinThenRunRunnable implements Runnable {

    @Override
    public void run() {
        Logger.error("LinkMicStatusInternalMgr", " rejoinRoom by checkNeedReconnectWhenMultiGame");
        manager.joinRoom();
        if (callback != null)
            callback.run();
    }

    final LinkMicManager manager;
    final Runnable callback;

    RejoinThenRunRunnable(LinkMicManager manager, Runnable runnable) {
        this.manager = manager;
        callback = runnable;
    }

}
