/*
 * Carries the asynchronous bind callback back to AppRestartClient.bindAppRestartService, which is
 * blocked on the latch.
 */
package com.kwai.sogame.combus.logoff;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwai.sogame.combus.AppRestartServer;

import java.util.concurrent.CountDownLatch;

class AppRestartClientConnection implements ServiceConnection {
    final AppRestartClient client;
    final CountDownLatch latch;

    AppRestartClientConnection(AppRestartClient client, CountDownLatch latch) {
        this.client = client;
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Assigned before countDown, so the thread released by the latch sees the new binder.
        client.binder = AppRestartServer.Stub.asInterface(iBinder);

        latch.countDown();
    }

    /**
     * Leaves the binder field untouched; the client's liveness check catches a dead proxy.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
