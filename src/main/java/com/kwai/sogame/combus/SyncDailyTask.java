/*
 * Delayed task, scheduled by EventHandler.syncData, whose only work is asking DailyConfigManager
 * to load its remote configuration.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.daily.DailyConfigManager;

class SyncDailyTask extends ThreadPools.ScheduledRunnable {

    final EventHandler owner;

    SyncDailyTask(EventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        DailyConfigManager.getInstance().loadRemoteConfig();
    }
}
