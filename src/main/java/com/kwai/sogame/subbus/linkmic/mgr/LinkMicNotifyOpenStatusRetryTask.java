/*
 * Runnable that, when run, calls notifyLinkMicOpenStatusChange on the manager it was built with,
 * so that the call can be queued to run later.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class LinkMicNotifyOpenStatusRetryTask implements Runnable {
    @Override public void run() {
        linkMicStatusInternalMgr.notifyLinkMicOpenStatusChange();
    }

    LinkMicNotifyOpenStatusRetryTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
