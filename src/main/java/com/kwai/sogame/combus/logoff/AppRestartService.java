/*
 * Hosts AppRestartServerBinder. Binding returns the process-wide singleton, and creating it
 * registers the restart broadcast receiver. START_STICKY asks the system to recreate the service
 * if it is killed.
 */
package com.kwai.sogame.combus.logoff;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

public class AppRestartService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        if (Logger.isDebug()) {
            Logger.i("AppRestartService onCreate");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent gets no binder, so a bind with no intent never creates the singleton here.
        if (intent == null) {
            return null;
        }

        return AppRestartServerBinder.getInstance();
    }

    /**
     * Swallows any exception from startService, such as a refused background start.
     * AppRestartClient then still tries bindService, and it falls back to the broadcast if that
     * fails.
     */
    public static void startAppRestartService() {
        try {
            Intent intent = new Intent(AppContext.getContext(), AppRestartService.class);
            AppContext.getContext().startService(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
