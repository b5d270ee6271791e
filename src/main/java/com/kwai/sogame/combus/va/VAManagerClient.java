/*
 * Forwards upgrade requests for a path to an IVAManagerServer binder, obtained by binding
 * MainProcesssIPCServerService with VaManagerServer.SERVICE_ACTION. When no usable binder exists,
 * or a call throws RemoteException, it sends the request through VaUpgradeBroadcaster instead. One
 * lazily created instance holds the binder and the current ServiceConnection. bindVaService blocks
 * for up to two seconds waiting for the connection callback, so requestVaUpgrade only calls it off
 * the UI thread.
 */
package com.kwai.sogame.combus.va;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.core.AppContext;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.MainProcesssIPCServerService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VAManagerClient {
    private static final String TAG = "VAManagerClient";

    /**
     * Set once under the class lock in getInstance; volatile so the unsynchronized first null
     * check never sees a partly built object.
     */
    private static volatile VAManagerClient instance;

    /**
     * Written in onServiceConnected and read from any calling thread; a non-null value can still
     * be dead, so isServiceBound also checks liveness.
     */
    private volatile IVAManagerServer binder;

    private ServiceConnection connection;

    public static final VAManagerClient getInstance() {
        if (instance == null) {
            synchronized (VAManagerClient.class) {
                if (instance == null) {
                    instance = new VAManagerClient();
                }
            }
        }
        return instance;
    }

    private VAManagerClient() {
        // Construction fails its assertion unless AppContext.isEnabled() is false.
        Asserts.requireTrue(!AppContext.isEnabled(),
                "WTF! VAManagerClient only run in non main process!");
    }

    private boolean isServiceBound() {
        // A binder whose server process has died fails isBinderAlive, so it counts as unbound and
        // the next bindVaService call rebinds.
        return binder != null && binder.asBinder() != null && binder.asBinder().isBinderAlive();
    }

    /**
     * 跟主进程的VaManagerServer 绑定
     *
     * @return 是否成功
     */
    public boolean bindVaService() {
        if (isServiceBound()) {
            return true;
        }
        // The service is started first because the bindService call below passes no
        // BIND_AUTO_CREATE flag, so binding alone would not create it.
        MainProcesssIPCServerService.startSelf();
        synchronized (this) {
            final CountDownLatch latch = new CountDownLatch(1);
            Intent intent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
            intent.setAction(VaManagerServer.SERVICE_ACTION);
            // Dropping the earlier connection keeps a single registration; an
            // IllegalArgumentException from a connection that is no longer registered is only
            // logged.
            if (connection != null) {
                try {
                    AppContext.getContext().unbindService(connection);
                } catch (IllegalArgumentException e) {
                    Logger.e(TAG, "unbindService failed");
                }
            }
            connection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    binder = IVAManagerServer.Stub.asInterface(service);
                    latch.countDown();
                }
            };
            AppContext.getContext().bindService(intent, connection, Context.BIND_NOT_FOREGROUND);
            try {
                // ServiceConnection callbacks arrive on the main thread, so a wait on that thread
                // ends at the timeout; the await result is ignored and isServiceBound decides.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Logger.e(TAG, "bindService failed");
            }
            if (isServiceBound()) {
                Logger.d(TAG, "bindService succeed");
                return true;
            }
            Logger.d(TAG, "bindService failed timeout");
            return false;
        }
    }

    /**
     * VA升级，通过AIDL，如果连接失败就通过发送广播来传递
     *
     * @param vaPath path
     */
    public void requestVaUpgrade(String vaPath) {
        Logger.log(TAG, "vaUpgrade path=" + vaPath);
        if (isServiceBound()) {
            try {
                binder.vaUpgrade(vaPath);
            } catch (RemoteException e) {
                Logger.log(TAG, "error when vaUpgrade", e);
                VaUpgradeBroadcaster.sendUpgradeBroadcast(vaPath);
            }
        } else {
            // On the UI thread the blocking bind is skipped and the broadcast is used directly.
            if (SystemUtils.isUIThread()) {
                VaUpgradeBroadcaster.sendUpgradeBroadcast(vaPath);
            } else {
                if (bindVaService()) {
                    try {
                        binder.vaUpgrade(vaPath);
                    } catch (RemoteException e) {
                        Logger.log(TAG, "error when vaUpgrade", e);
                        VaUpgradeBroadcaster.sendUpgradeBroadcast(vaPath);
                    }
                } else {
                    Logger.d(TAG, "bind fail when vaUpgrade");
                    VaUpgradeBroadcaster.sendUpgradeBroadcast(vaPath);
                }
            }
        }
    }
}
