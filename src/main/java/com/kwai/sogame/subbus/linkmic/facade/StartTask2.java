/*
 * Runnable that tells the LinkMicManager singleton that background music has started, so the
 * notice can be queued on any executor or handler.
 */
package com.kwai.sogame.subbus.linkmic.facade;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

class StartTask2 implements Runnable {
    final BackgroundMusicManager owner;
    StartTask2(BackgroundMusicManager owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        SingletonManager.getInstance(LinkMicManager.class).onMusicStart();
    }
}
