/*
 * Broadcast entry point for AppRestartServerBinder. A restart-data broadcast stores the data and
 * then schedules a relaunch on the main handler. A notice that the main-process IPC service was
 * created triggers an asynchronous bind to that service, so its death can be watched again.
 */
package com.kwai.sogame.combus.logoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

class AppRestartReceiver extends BroadcastReceiver {
    final AppRestartServerBinder server;

    AppRestartReceiver(AppRestartServerBinder server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logger.isDebug()) {
            Logger.i(AppRestartServerBinder.TAG, "onReceive action=" + intent.getAction());
        }

        try {
            if (AppRestartServerBinder.ACTION_SET_APP_RESTART_DATA.equals(intent.getAction())) {
                // Stores the data first. The delayed restartApp() call launches only if the data
                // is still non-empty at that moment, and it clears the data afterwards.
                server.restartApp(intent.getStringExtra(AppRestartServerBinder.EXTRA_DATA));

                // 延迟一秒后拉起应用
                AppContext.getMainHandler().postDelayed(() -> server.restartApp(), 1000);
            } else if ("com.kwai.sogame.combus.ACTION_MAIN_PROCESSS_IPC_SERVICE_CREATED".equals(intent.getAction())) {
                // Binding again after the IPC service is recreated re-arms the death link that
                // drives binderDied.
                server.bindMainServiceAsync();
            }
        } catch (RemoteException e) {
            // ignore
        }
    }
}
