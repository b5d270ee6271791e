/*
 * Reads a user's current volume into the manager's dynamicVolume field, then releases a latch for
 * the waiting caller.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;

import java.util.concurrent.CountDownLatch;

class VolumeQueryTask implements Runnable {

    final AvSdkImpl manager;
    final long userId;
    final CountDownLatch latch;

    VolumeQueryTask(AvSdkImpl manager, long userId, CountDownLatch latch) {
        this.manager = manager;
        this.userId = userId;
        this.latch = latch;
    }

    @Override
    public void run() {
        // No AV context gives 0. For the signed-in user it uses the manager's local volume.
        // Otherwise it asks the audio control for the volume of that user id as a string.
        manager.dynamicVolume = manager.avContextHolder.getAvContext() == null ? 0 : AccountManager.getInstance().isCurrentUser(userId) ? manager.getLocalVolume() :
                manager.avContextHolder.getAvContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(userId));
        try {
            // The value is written before the countdown, so a thread returning from await sees it.
            latch.countDown();
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
