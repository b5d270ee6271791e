/*
 * Releases the parent ExitRoomCallback's latch when the re-enter attempt finishes, on success and
 * on error alike, so the waiting thread resumes either way.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

class InitLatchCallback implements ResultCallback {
    final ExitRoomCallback parent;

    InitLatchCallback(ExitRoomCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        this.parent.latch.countDown();
    }

    @Override
    public void onError(int code, String message) {
        this.parent.latch.countDown();
    }
}
