/*
 * Carries the asynchronous bind callback back to AppRestartServerBinder.bindMainService, which
 * waits on the latch before checking the stored proxy and linking to it.
 */
package com.kwai.sogame.combus.logoff;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwai.sogame.combus.MainCommonIpcServer;

import java.util.concurrent.CountDownLatch;

class AppRestartServerConnection implements ServiceConnection {
    final AppRestartServerBinder binder;
    final CountDownLatch latch;

    AppRestartServerConnection(AppRestartServerBinder binder, CountDownLatch latch) {
        this.binder = binder;
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Set before countDown, so the waiting thread reads the new proxy once it is released.
        binder.service = MainCommonIpcServer.Stub.asInterface(iBinder);

        latch.countDown();
    }

    /**
     * Intentionally empty; isServiceConnected reports a dead proxy when it is next checked.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
