/*
 * Wraps one call to the manager's notifyLinkMicOpenStatusChange in a Runnable, so the call runs
 * wherever the task is posted.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class LinkMicNotifyOpenStatusTask implements Runnable {
    @Override public void run() {
        linkMicStatusInternalMgr.notifyLinkMicOpenStatusChange();
    }

    LinkMicNotifyOpenStatusTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
