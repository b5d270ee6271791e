/*
 * Re-runs every 5000 ms while pending exposures exist, handing each flush to the manager's
 * executor; it cancels itself once nothing is pending.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.async.ThreadPools;

class ExposureFlushTask extends ThreadPools.ScheduledRunnable{
    final GameExposureManager owner;

    ExposureFlushTask(GameExposureManager owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        if (owner.pendingExposures.isEmpty()) {
            ThreadPools.cancel(owner.flushTask);
        } else {
            owner.executor.execute(() -> {
                owner.flushPending();
                // The next run is scheduled only after this flush finishes.
                ThreadPools.scheduleDelayed(owner.flushTask, 5000L);
            });
        }
    }
}
