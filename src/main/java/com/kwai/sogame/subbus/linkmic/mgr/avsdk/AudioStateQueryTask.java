/*
 * Checks on a worker thread whether a given user's room endpoint has audio, then writes the answer
 * into the manager's hasAudio field. It releases the latch so a waiting caller can read that
 * field.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.tencent.av.sdk.AVEndpoint;

import java.util.concurrent.CountDownLatch;

class AudioStateQueryTask implements Runnable {

    final AvSdkImpl manager;
    final long userId;
    final CountDownLatch latch;

    AudioStateQueryTask(AvSdkImpl manager, long userId, CountDownLatch latch) {
        this.manager = manager;
        this.userId = userId;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (manager.avContextHolder != null && manager.avContextHolder.getAvContext() != null
                && manager.avContextHolder.getAvContext().getRoom() != null) {
            AVEndpoint endpoint = manager.avContextHolder.getAvContext().getRoom().getEndpointById(String.valueOf(userId));
            // If no endpoint exists for the id, the result is false.
            manager.hasAudio = endpoint == null ? false : endpoint.hasAudio();
        } else {
            manager.hasAudio = false;
        }
        // This runs after hasAudio is written, so a thread returning from await sees the new
        // value.
        latch.countDown();
    }
}
