/*
 * Runs on the main looper after isSpeaking posts it from another thread. It looks up the endpoint
 * for userId by its decimal string; a missing manager, context, room or endpoint gives false.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.tencent.av.sdk.AVEndpoint;

import java.util.concurrent.CountDownLatch;

/**
 * Main-thread half of isSpeaking; it hands the result back through its own remoteAudioEnabled field.
 */
class RemoteAudioQuery implements Runnable {
    final AvSdkImpl sdk;
    final long userId;
    final CountDownLatch latch;
    boolean remoteAudioEnabled;

    RemoteAudioQuery(AvSdkImpl sdk, long userId, CountDownLatch latch) {
        this.sdk = sdk;
        this.userId = userId;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (sdk.avContextManager == null
                || sdk.avContextManager.getContext() == null
                || sdk.avContextManager.getContext().getRoom() == null) {
            remoteAudioEnabled = false;
        } else {
            AVEndpoint endpoint = sdk.avContextManager.getContext().getRoom().getEndpointById(String.valueOf(userId));
            remoteAudioEnabled = endpoint == null ? false : endpoint.hasAudio();
        }
        // Counted down after the field is written, so a caller released by the latch sees the
        // result. If a lookup throws, the caller waits the full two seconds.
        latch.countDown();
    }
}
