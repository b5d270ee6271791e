/*
 * Runnable posted by ChatRoomLinkMicManager.closeMic to LinkMicManager; when run it clears the
 * manager's micOpen, then turns the shared mic state off and closes the mic.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * 关闭麦克风
 *
 */
class CloseMicTask implements Runnable {

    final ChatRoomLinkMicManager manager;

    CloseMicTask(ChatRoomLinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.micOpen = false;
        LinkMicManager.getInstance().setMicOpen(false);
        LinkMicManager.getInstance().closeMic();
    }
}
