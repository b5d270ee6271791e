/*
 * Tells each non-null status bridge registered on the manager that the room was joined, passing
 * the talk or game target captured when the task was built.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;

class LinkMicJoinSuccessTask implements Runnable {
    @Override public void run() {
        if (!linkMicStatusInternalMgr.mLinkMicStatusBridgeList.isEmpty()) {
            for (ILinkMicStatusBridge linkMicStatusBridge : linkMicStatusInternalMgr.mLinkMicStatusBridgeList) {
                if (linkMicStatusBridge != null) {
                    // The target passed here is the value captured at construction, not whatever
                    // the manager holds when the task runs.
                    linkMicStatusBridge.onJoinRoomSuccess(currentTalkOrGameTarget);
                }
            }
        }
    }

    LinkMicJoinSuccessTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr, String currentTalkOrGameTarget) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.currentTalkOrGameTarget = currentTalkOrGameTarget;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final String currentTalkOrGameTarget;
}
