/*
 * Service that only logs its creation: it refuses binding by returning null and asks the system to
 * keep it running.
 */
package com.kwai.sogame.combus;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.log.Logger;

/**
 * 保活功能使用的Service
 */

public class KwaiKeepAliveService extends BackToForegroundAutoStartService {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Logger.isLoggable()) {
            Logger.info("KwaiKeepAliveService onCreate");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }
}
