/*
 * Drives the close path by handing the activity a PSGameWillClosedEvent for the current game's
 * room, as if that event had arrived. The log line marks when it fires.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;

class ForceCloseRunnable implements Runnable {

    final MyCocosActivity activity;

    ForceCloseRunnable(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("MyCocosAct", "forceCloseRunnable run");
        activity.onEvent(new PSGameWillClosedEvent(activity.startEvent.gameInfo.roomId));
    }
}
