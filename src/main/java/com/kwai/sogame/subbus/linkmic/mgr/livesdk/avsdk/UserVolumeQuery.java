package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;

import java.util.concurrent.CountDownLatch;

/**
 * Main-thread half of getVoiceEnergy; it hands the result back through its own volume field.
 */
class UserVolumeQuery implements Runnable {
    final AvSdkImpl sdk;
    final long userId;
    final CountDownLatch latch;
    int volume;

    UserVolumeQuery(AvSdkImpl sdk, long userId, CountDownLatch latch) {
        this.sdk = sdk;
        this.userId = userId;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Same rule as the main-thread branch of getVoiceEnergy. If this line throws, countDown is
        // skipped and the caller waits the full two seconds.
        volume = (sdk.avContextManager.getContext() == null) ? 0 : (AccountManager.getInstance().isUserId(userId) ? sdk.getLocalVolume() : sdk.avContextManager.getContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(userId)));

        try {
            // Releases the waiting caller. A caller that already timed out has returned 0.
            latch.countDown();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
