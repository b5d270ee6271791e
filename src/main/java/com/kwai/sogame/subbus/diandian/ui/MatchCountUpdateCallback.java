/*
 * Repeating tick for a MatchEntry's online count. Each run jitters the count and posts the
 * description refresh to the main thread. When the last fetch is over five minutes old, it fetches
 * the real count on the long pool. It then schedules itself again ten seconds later.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.game.cache.GameBiz;

class MatchCountUpdateCallback extends ThreadPools.ScheduledRunnable {

    final SquareHeaderBtnView.MatchEntry owner;

    MatchCountUpdateCallback(SquareHeaderBtnView.MatchEntry owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        owner.onlineCount = SquareHeaderBtnView.jitterValue(owner.onlineCount);

        AppContext.getMainHandler().post(owner.refreshTask);

        // 5 * 60 * 1000 is 300000 ms; a lastUpdateTime of 0, as set by cancelRefresh, always
        // passes, so the next tick after it fetches.
        if (Math.abs(System.currentTimeMillis() - owner.lastUpdateTime) > 5 * 60 * 1000) {
            ThreadPools.executeLong(
                    () -> {
                        owner.onlineCount = GameBiz.getUserMatchDynamicCount();
                        owner.lastUpdateTime = System.currentTimeMillis();
                    });
        }

        ThreadPools.scheduleDelayed(owner.updateCallback, 10000);
    }

}
