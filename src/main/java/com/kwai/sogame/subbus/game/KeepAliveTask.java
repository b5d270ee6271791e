/*
 * Scheduled task held by GameLogicManager that, when it runs, stops the X5 web view keep-alive
 * service using the application context.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewKeepAliveService;

class KeepAliveTask extends ThreadPools.ScheduledRunnable {
    final GameLogicManager manager;

    KeepAliveTask(GameLogicManager manager) {
        this.manager = manager;
    }

    @Override
    public void doWork() {
        X5WebviewKeepAliveService.stopKeepAlive(AppContext.getContext());
    }
}
