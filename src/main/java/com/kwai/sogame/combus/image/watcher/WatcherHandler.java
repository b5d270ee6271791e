/*
 * Main-thread handler that forwards message 1 to the watcher's exitOrResetZoom. It holds the
 * watcher weakly, so pending messages don't keep it alive, and drops any message once the watcher
 * is collected.
 */
package com.kwai.sogame.combus.image.watcher;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WatcherHandler extends Handler {

    WeakReference<AttachmentWatcher> watcherRef;

    WatcherHandler(AttachmentWatcher watcher) {
        watcherRef = new WeakReference<>(watcher);
    }

    @Override
    public void handleMessage(Message msg) {
        if (watcherRef.get() != null) {
            AttachmentWatcher watcher = watcherRef.get();
            if (msg.what == 1) {
                watcher.exitOrResetZoom();
            } else {
                // Any other what value throws, so a new message type must get its own branch here
                // before it is sent.
                throw new RuntimeException("Unknown message " + msg);
            }
        }
    }
}
