/*
 * Scheduled task that, when run, asks GameListManager to fetch the update config;
 * GameBizModulePlugin schedules it with a delay of 600 on release.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

class GameInfoRefreshTask extends ThreadPools.ScheduledRunnable {
    final GameBizModulePlugin plugin;

    GameInfoRefreshTask(GameBizModulePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void doWork() {
        GameListManager.getInstance().fetchUpdateConfig();
    }
}
