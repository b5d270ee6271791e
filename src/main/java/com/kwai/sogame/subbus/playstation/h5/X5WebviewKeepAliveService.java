/*
 * A service with no binding that can be started and stopped from any context. It does no work of
 * its own and only logs its creation and destruction. Its lifecycle is left to
 * BackToForegroundAutoStartService.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.log.Logger;

public class X5WebviewKeepAliveService extends BackToForegroundAutoStartService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.warn("X5WebviewKeepAliveService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Does not call super. START_NOT_STICKY means the system will not recreate the service
        // after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn("X5WebviewKeepAliveService onDestroy");
    }

    /**
     * Any exception from startService is swallowed, such as when the platform refuses to start a
     * service, so callers never see a failure.
     */
    public static void startKeepAlive(Context context) {
        try {
            context.startService(new Intent(context, X5WebviewKeepAliveService.class));
        } catch (Exception e) {
        }
    }

    /**
     * Failures to stop are silently ignored as well.
     */
    public static void stopKeepAlive(Context context) {
        try {
            context.stopService(new Intent(context, X5WebviewKeepAliveService.class));
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable.
        return null;
    }
}
