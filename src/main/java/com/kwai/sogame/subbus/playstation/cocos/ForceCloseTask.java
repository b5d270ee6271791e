/*
 * Runnable that closes the game by passing the activity's onEvent a PSGameCloseEvent built from
 * the start event's room id, so startEvent.gameInfo must be set when it runs.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import com.kwai.chat.components.log.MyLog;
import com.kwai.sogame.subbus.playstation.event.PSGameCloseEvent;

class ForceCloseTask implements Runnable {

    final MyCocosActivity activity;

    ForceCloseTask(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyLog.v("MyCocosActivity", "forceCloseRunnable run");
        activity.onEvent(new PSGameCloseEvent(activity.startEvent.gameInfo.roomId));
    }
}
