/*
 * Full teardown that blocks its thread for up to 30 seconds. With a status code other than 0 it
 * ends the mic with code 5 and waits for CountDownCallback to count the latch down; at status 0 it
 * counts down itself. The finally block then resets room id, model, params, micState, status,
 * invite, retries, engine and cache, and notifies the caller.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class ReleaseMicTask implements Runnable {

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        if (manager.state.getStatusCode() != 0) {
            if (Logger.isEnabled())
                Logger.info("LinkMicStatusInternalMgr", "end mic");
            manager.endMicWithCallback(5, true, new CountDownCallback(this, latch));
        } else {
            latch.countDown();
        }
        try {
            // A timeout makes await return false, which is ignored: the reset in finally runs
            // whether or not the end completed.
            latch.await(30L, TimeUnit.SECONDS);
        } catch (Exception exception) {
            Logger.error("LinkMicStatusInternalMgr" + exception);
        } finally {
            manager.roomId = "";
            manager.linkMicModel = null;
            manager.initParams.resetToDefaults();
            manager.micState.reset();
            manager.switchStatus(InvitedStatus.class);
            manager.disposeInvite();
            manager.retryCount = 0;
            manager.engine.destroy();
            LinkMicDataCache.clear();
            // The caller's callback runs before lastEnterTime is cleared.
            if (callback != null)
                callback.onComplete();
            manager.lastEnterTime = 0L;
        }
    }

    final LinkMicManager manager;
    final LinkMicManager.LeaveCallback callback;

    ReleaseMicTask(LinkMicManager manager, LinkMicManager.LeaveCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

}
