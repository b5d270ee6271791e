/*
 * Keeps the pending restart data and relaunches the app's launch activity when the watched
 * main-process binder dies. Data arrives either through the AIDL restartApp(String) call from
 * AppRestartClient, or through AppRestartReceiver, which the singleton registers on construction.
 * The main process is watched by binding to MainProcesssIPCServerService, either blocking in
 * bindMainService or non-blocking in bindMainServiceAsync, and linking this object to the remote
 * binder's death. binderDied then calls restartApp(), which launches only when data is pending and
 * always clears it afterwards.
 */
package com.kwai.sogame.combus.logoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.AppRestartServer;
import com.kwai.sogame.combus.MainCommonIpcServer;
import com.kwai.sogame.combus.MainProcesssIPCServerService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 在非主进程中保存重启数据，主进程的 Binder 死亡时重新拉起应用。
 */
public class AppRestartServerBinder extends AppRestartServer.Stub implements IBinder.DeathRecipient {
    static final String TAG = "AppRestartServerBinder";

    /**
     * Shared with AppRestartClient's broadcast and with this class's receiver filter, so both
     * sides must use the same string.
     */
    static final String ACTION_SET_APP_RESTART_DATA = "com.kwai.sogame.combus.ACTION_SET_APP_RESTART_DATA";
    static final String EXTRA_DATA = "EXTRA_DATA";

    private static volatile AppRestartServerBinder instance;

    private BroadcastReceiver receiver = new AppRestartReceiver(this);
    /**
     * Null or empty means no relaunch is pending. Volatile because it is written from binder calls
     * and the receiver, and read on the death-notification and main-handler threads.
     */
    private volatile String restartData;
    /**
     * Proxy to the main-process IPC service, set by either connection class.
     */
    volatile MainCommonIpcServer service;

    public static final AppRestartServerBinder getInstance() {
        if (instance == null) {
            synchronized (AppRestartServerBinder.class) {
                if (instance == null) {
                    instance = new AppRestartServerBinder();
                }
            }
        }

        return instance;
    }

    private AppRestartServerBinder() {
        Preconditions.check(!AppContext.isDebug(), "WTF! " + TAG + " only run in non main process!");

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SET_APP_RESTART_DATA);
        filter.addAction("com.kwai.sogame.combus.ACTION_MAIN_PROCESSS_IPC_SERVICE_CREATED");
        // Registered once per singleton, so a process gets a single receiver that handles both
        // actions.
        AppContext.getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void restartApp(String data) throws RemoteException {
        restartData = data;
    }

    /**
     * Uses the package's launch intent with CLEAR_TOP and SINGLE_TOP, so an existing launch
     * activity is brought forward instead of stacked again. Clearing restartData afterwards means
     * a later trigger, such as binderDied after the delayed broadcast relaunch, finds nothing to
     * launch unless new data has arrived.
     */
    final void restartApp() {
        if (!TextUtils.isEmpty(restartData)) {
            Intent intent = AppContext.getContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(AppContext.getContext().getPackageName());

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppContext.getContext().startActivity(intent);
        }

        restartData = null;
    }

    @Override
    public void binderDied() {
        Logger.d(TAG, "binderDied");
        restartApp();
    }

    final boolean isServiceConnected() {
        return service != null && service.asBinder() != null && service.asBinder().isBinderAlive();
    }

    /**
     * Blocks for up to 2 seconds while AppRestartServerConnection sets service, then links the
     * death recipient on success. synchronized keeps concurrent callers from binding in parallel.
     * Returns false on a timeout or an interrupt.
     */
    public synchronized boolean bindMainService() {
        if (isServiceConnected()) {
            return true;
        }

        // Service connection callbacks are delivered on the main thread, so waiting on the latch
        // there could only ever time out.
        Preconditions.check(!AppUtils.isMainThread(), "WTF! call this method in non ui thread");

        MainProcesssIPCServerService.startSelf();

        CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
        intent.setAction("MCIpcSerBinder");
        AppContext.getContext().bindService(intent, new AppRestartServerConnection(this, latch), Context.BIND_NOT_FOREGROUND);

        try {
            latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.e(TAG, "bindsMainServiceSync failed");
        }

        if (isServiceConnected()) {
            Logger.d(TAG, "bindsMainServiceSync succeed");
            try {
                service.asBinder().linkToDeath(this, 0);
            } catch (RemoteException e) {
                Logger.e(TAG, "bindMainServiceSync error when linkToDeath", e);
            }
            return true;
        } else {
            Logger.d(TAG, "bindsMainService failed timeout");
            return false;
        }
    }

    /**
     * Fire-and-forget variant used by AppRestartReceiver; AppRestartServerAsyncConnection sets the
     * death link once the connection arrives.
     */
    final void bindMainServiceAsync() {
        if (isServiceConnected()) {
            return;
        }

        MainProcesssIPCServerService.startSelf();

        Intent intent = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
        intent.setAction("MCIpcSerBinder");
        AppContext.getContext().bindService(intent, new AppRestartServerAsyncConnection(this), Context.BIND_NOT_FOREGROUND);
    }
}
