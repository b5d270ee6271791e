/*
 * Runnable posted by ChatRoomLinkMicManager.openMic to LinkMicManager; when run it sets the
 * manager's micOpen, then turns the shared mic state on and opens the mic.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * 打开麦克风
 *
 */
class OpenMicTask implements Runnable {

    final ChatRoomLinkMicManager manager;

    OpenMicTask(ChatRoomLinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.micOpen = true;
        LinkMicManager.getInstance().setMicOpen(true);
        LinkMicManager.getInstance().openMic();
    }
}
