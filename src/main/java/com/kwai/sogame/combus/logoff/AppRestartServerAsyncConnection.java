/*
 * Non-blocking counterpart of AppRestartServerConnection. When the main-process IPC service
 * connects, it stores the proxy on AppRestartServerBinder. If that proxy is alive, it registers
 * the binder as the proxy's death recipient, so binderDied fires when the remote process dies.
 */
package com.kwai.sogame.combus.logoff;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.MainCommonIpcServer;

class AppRestartServerAsyncConnection implements ServiceConnection {
    final AppRestartServerBinder binder;

    AppRestartServerAsyncConnection(AppRestartServerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        binder.service = MainCommonIpcServer.Stub.asInterface(iBinder);

        // Skips the death link for a proxy that is already dead, since linkToDeath throws
        // RemoteException in that case.
        if (binder.isServiceConnected()) {
            Logger.d(AppRestartServerBinder.TAG, "bindMainServiceAsync succeed");
            try {
                binder.service.asBinder().linkToDeath(binder, 0);
            } catch (RemoteException e) {
                Logger.e(AppRestartServerBinder.TAG, "bindMainServiceAsync error when linkToDeath", e);
            }
        }
    }

    /**
     * No action on disconnect; a dead service shows up through binderDied and isServiceConnected
     * instead.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
