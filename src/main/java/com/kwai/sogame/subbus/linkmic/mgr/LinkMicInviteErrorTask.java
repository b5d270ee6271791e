/*
 * Holds an invite error code and message and, when run, forwards both to onMicInviteError on each
 * non-null status bridge registered with the manager.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;

class LinkMicInviteErrorTask implements Runnable {
    @Override public void run() {
        if (!linkMicStatusInternalMgr.mLinkMicStatusBridgeList.isEmpty()) {
            for (ILinkMicStatusBridge linkMicStatusBridge : linkMicStatusInternalMgr.mLinkMicStatusBridgeList) {
                // Null entries in the bridge list are skipped rather than dereferenced, and an
                // empty list results in no calls.
                if (linkMicStatusBridge != null) {
                    linkMicStatusBridge.onMicInviteError(errorCode, errorMsg);
                }
            }
        }
    }

    LinkMicInviteErrorTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr, int errorCode, String errorMsg) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final int errorCode;

    final String errorMsg;
}
