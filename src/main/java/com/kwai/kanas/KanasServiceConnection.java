/*
 * Keeps the Kanas service proxy in step with the binding state, setting and clearing it under the
 * write side of the Kanas lock.
 */
package com.kwai.kanas;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwai.kanas.services.KanasService;

class KanasServiceConnection implements ServiceConnection {

    final Kanas kanas;

    KanasServiceConnection(Kanas kanas) {
        this.kanas = kanas;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        kanas.lock.writeLock().lock();

        try {
            kanas.service = KanasService.Stub.asInterface(service);
        } finally {
            kanas.lock.writeLock().unlock();
        }

        // postAtFrontOfQueue runs the after-connect tasks ahead of messages already queued, while
        // the post-connect tasks wait behind them.
        kanas.handler.postAtFrontOfQueue(() -> runAfterConnect(kanas));
        kanas.handler.post(() -> runAfterConnectPost());

    }

    private static void runAfterConnect(Kanas kanas) {
        kanas.runAfterConnectTasks();
    }

    private void runAfterConnectPost() {
        kanas.runPostConnectTasks();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        kanas.lock.writeLock().lock();
        try {
            kanas.service = null;
        } finally {
            kanas.lock.writeLock().unlock();
        }
    }
}
