/*
 * Passes restart data from the main process to AppRestartService, so the app can be launched again
 * after this process exits. A lazily created singleton starts and binds the service, then waits
 * briefly for AppRestartClientConnection to fill in the binder field. It then calls restartApp on
 * that binder. When the binder is missing or the call throws, the same data is sent as a
 * package-scoped broadcast that AppRestartReceiver handles instead.
 */
package com.kwai.sogame.combus.logoff;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.AppRestartServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppRestartClient {
    private static final String TAG = "AppRestartClient";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AppRestartClient instance;

    /**
     * Written by AppRestartClientConnection on the connection callback and read by the calling
     * thread, hence volatile. It keeps its last proxy after a disconnect, and isServiceConnected
     * detects when that proxy is dead.
     */
    volatile AppRestartServer binder;

    private AppRestartClientConnection connection;

    public static final AppRestartClient getInstance() {
        if (instance == null) {
            synchronized (AppRestartClient.class) {
                if (instance == null) {
                    instance = new AppRestartClient();
                }
            }
        }

        return instance;
    }

    private AppRestartClient() {
        // Construction fails the precondition outside the main process.
        Preconditions.check(AppContext.isMainProcess(), "WTF! " + TAG + " only run in main process!");
    }

    /**
     * A proxy whose remote process has died counts as not connected, which forces a fresh bind.
     */
    private boolean isServiceConnected() {
        return binder != null && binder.asBinder() != null && binder.asBinder().isBinderAlive();
    }

    /**
     * Returns at once when a live binder exists. Otherwise it starts the service, rebinds, and
     * blocks the caller for up to 2 seconds while onServiceConnected counts down the latch. The
     * outcome is read from binder, not from the latch, so an interrupt or a timeout simply yields
     * false.
     */
    private boolean bindAppRestartService() {
        if (isServiceConnected()) {
            return true;
        }

        AppRestartService.startAppRestartService();

        synchronized (this) {
            CountDownLatch latch = new CountDownLatch(1);
            Intent intent = new Intent(AppContext.getContext(), AppRestartService.class);
            // Unbinds the previous connection before binding a new one, so repeated attempts don't
            // leave several bindings open.
            if (connection != null) {
                AppContext.getContext().unbindService(connection);
            }
            connection = new AppRestartClientConnection(this, latch);
            AppContext.getContext().bindService(
                    intent, connection, Context.BIND_NOT_FOREGROUND);

            try {
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.e(TAG, "bindAppRestartService failed");
            }

            if (isServiceConnected()) {
                Logger.d(TAG, "bindAppRestartService succeed");
                return true;
            } else {
                Logger.d(TAG, "bindAppRestartService failed timeout");
                return false;
            }
        }
    }

    /**
     * Ignores the bind result on purpose. A null binder, or a RemoteException from a dead one,
     * leaves suc false and switches to the broadcast path instead.
     */
    public void setRestartData(String data) {
        bindAppRestartService();

        boolean suc = false;
        try {
            if (binder != null) {
                binder.restartApp(data);
                suc = true;
            }
        } catch (RemoteException e) {
            // ignore
        }

        if (!suc) {
            sendRestartDataBroadcast(data);
        }
    }

    private void sendRestartDataBroadcast(String data) {
        Logger.d(TAG, "setAppRestartDataByBroadcast");

        Intent intent = new Intent(AppRestartServerBinder.ACTION_SET_APP_RESTART_DATA);
        // Limits delivery to this app's own package. The action and extra key are the ones
        // AppRestartReceiver reads.
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(AppRestartServerBinder.EXTRA_DATA, data);
        AppContext.getContext().sendBroadcast(intent);
    }
}
