/*
 * Makes the manager join the room again, logging the event at error level, then runs the optional
 * follow-up runnable on the same thread.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;

class LinkMicRejoinTask implements Runnable {
    @Override public void run() {
        MyLog.e("LinkMicStatusInternalMgr",
                " rejoinRoom by checkNeedReconnectWhenMultiGame");
        linkMicStatusInternalMgr.joinRoom();
        // A null follow-up is allowed and is simply skipped.
        if (runnable != null) {
            runnable.run();
        }
    }

    LinkMicRejoinTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr, Runnable runnable) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.runnable = runnable;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final Runnable runnable;
}
